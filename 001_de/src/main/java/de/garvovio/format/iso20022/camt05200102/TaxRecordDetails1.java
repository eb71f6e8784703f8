/*
 * Holds one detail line of a tax amount: an optional period and an amount. The amount can be given
 * through the constructor or filled during parsing. When the element closes, endElement asks the
 * parser to check position 1.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxRecordDetails1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TaxPeriod1	prd;
	private ActiveOrHistoricCurrencyAndAmount	amt;
	public TaxPeriod1 getPrd() {
		return prd;
	}
	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	/**
	 * Builds a detail with only the amount set. The class has no setter for amt, so the
	 * constructor and parsing are the only ways to assign it.
	 */
	public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	/**
	 * Used during parsing by TaxAmount1, which creates an empty detail and lets createChild fill
	 * it.
	 */
	public TaxRecordDetails1() {}
	
	@Override
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)) {
			if("Prd".equals(localName) && p.allowChild(0))
				return prd = new TaxPeriod1();
			else if("Amt".equals(localName) && p.allowChild(-1, 1))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Passes 1, the position given to Amt in createChild, to the parser's checkLastMandatory
		// when the element closes.
		p.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Prd", prd);
		w.writeNamespacedElement(null, "Amt", amt);
	}

}
