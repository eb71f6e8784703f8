/*
 * Holds a TaxPeriod1 under Prd and an amount under Amt, which createChild parses and printValue
 * writes in that order. When the element closes, endElement asks the parser to check the mandatory
 * child at index 1, the slot Amt takes in createChild.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecordDetails1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private TaxPeriod1 prd;
	private ActiveOrHistoricCurrencyAndAmount amt;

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
	 * Amt can be set only through this constructor or by parsing, since the class has no setter
	 * for it.
	 */
	public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	public TaxRecordDetails1() {
		super();
	}
	
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Prd".equals(localName) && parser.allowChild(0))
				return prd = new TaxPeriod1();
			else if ("Amt".equals(localName) && parser.allowChild(-1, 1))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// If the children in createChild are renumbered, this index has to be updated as well.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "Amt", amt);
	}

}
