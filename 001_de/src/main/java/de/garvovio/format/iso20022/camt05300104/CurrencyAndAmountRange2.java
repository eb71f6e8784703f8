/*
 * Combines an amount range choice (Amt), a CreditDebitCode (CdtDbtInd) and a currency (Ccy). The
 * constructor takes Amt and Ccy, CdtDbtInd is set separately, and printing writes the three in
 * that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyAndAmountRange2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ImpliedCurrencyAmountRangeChoice amt;
	private CreditDebitCode cdtDbtInd;
	private ActiveOrHistoricCurrencyCode ccy;
		
	public ImpliedCurrencyAmountRangeChoice getAmt() {
		return amt;
	}
	
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd)
	{
		this.cdtDbtInd = cdtDbtInd;		
	}
	
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	
	public CurrencyAndAmountRange2(ImpliedCurrencyAmountRangeChoice amt, ActiveOrHistoricCurrencyCode ccy)
	{
		this.amt = amt;				
		this.ccy = ccy;				
	}
		
	public CurrencyAndAmountRange2()
	{
		
	}

	/**
	 * Positions run Amt 0, CdtDbtInd 1, Ccy 2. The call for Ccy also passes 0, Amt's position, and
	 * endElement checks position 2, so inserting a child means renumbering all of these.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			if("Amt".equals(localName) && parser.allowChild(0)){
				amt = new ImpliedCurrencyAmountRangeChoice();
				return amt;
			}
			if("CdtDbtInd".equals(localName) && parser.allowChild(1)){
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
			if("Ccy".equals(localName) && parser.allowChild(0, 2)){
				ccy = new ActiveOrHistoricCurrencyCode();
				return ccy;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	/**
	 * Writes in the same order as parsing positions 0 to 2, so the output parses back into the
	 * same fields.
	 */
	protected void printValue(XmlWriter xml)
	{
		xml.writeNamespacedElement(null,"Amt", amt);
		xml.writeNamespacedElement(null,"CdtDbtInd", cdtDbtInd);
		xml.writeNamespacedElement(null,"Ccy", ccy);
	}

}
