/*
 * Pairs a mandatory currency amount with an optional currency exchange. Parsing creates the Amt or
 * CcyXchg child by name, the end of the element passes the position of Amt to checkLastMandatory,
 * and printValue writes Amt, then CcyXchg.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt(){
		return amt;
	}
	
	private CurrencyExchange5 ccyXchg;
	public CurrencyExchange5 getCcyXchg(){
		return ccyXchg;
	}
	public void setCcyXchg(CurrencyExchange5 value){
		ccyXchg = value;
	}
	
	/**
	 * Only the amount is taken here; the exchange is optional and is set through setCcyXchg.
	 */
	public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt){
		this.amt = amt;
	}
	
	public AmountAndCurrencyExchangeDetails3(){
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		if(parser.isParentUri(namespaceUri)){
			if("Amt".equals(localName) && parser.allowChild(0)){
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
			if("CcyXchg".equals(localName) && parser.allowChild(1)){
				ccyXchg = new CurrencyExchange5();
				return ccyXchg;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the slot createChild uses for Amt.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "Amt", amt);
		xml.writeNamespacedElement(null, "CcyXchg", ccyXchg);
	}
}
