/*
 * Names a proprietary amount with a Tp text, followed by its currency amount and an optional
 * currency exchange. createChild builds each child by name at positions 0, 1 and 2, endElement
 * passes position 1 to checkLastMandatory, and printValue writes Tp, Amt and CcyXchg in that
 * order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp(){
		return tp;
	}
	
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
	 * Takes the two values at positions 0 and 1, the ones up to the last mandatory position; only
	 * CcyXchg has a setter.
	 */
	public AmountAndCurrencyExchangeDetails4(Max35Text tp,ActiveOrHistoricCurrencyAndAmount amt){
		this.tp = tp;
		this.amt = amt;
	}
	
	public AmountAndCurrencyExchangeDetails4(){
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		if(parser.isParentUri(namespaceUri)){
			if("Tp".equals(localName) && parser.allowChild(0)){
				tp = new Max35Text();
				return tp;
			}
			if("Amt".equals(localName) && parser.allowChild(1)){
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
			if("CcyXchg".equals(localName) && parser.allowChild(2)){
				ccyXchg = new CurrencyExchange5();
				return ccyXchg;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the Amt position, so Tp and Amt both come at or before the slot checked here.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "Tp", tp);
		xml.writeNamespacedElement(null, "Amt", amt);
		xml.writeNamespacedElement(null, "CcyXchg", ccyXchg);
	}
}
