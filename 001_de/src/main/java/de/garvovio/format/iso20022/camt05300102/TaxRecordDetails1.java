/*
 * Holds one Dtls entry of TaxAmount1: a Prd period and an Amt amount. Unlike the other classes
 * here, amt has no setter. It is set either through the one-argument constructor or by createChild
 * during parsing. endElement runs a further parser check once the element closes.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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
	 * Sets amt for code that builds an entry directly. TaxAmount1.createChild uses the no-argument
	 * form and leaves amt to be filled during parsing.
	 */
	public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	public TaxRecordDetails1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Prd".equals(localName) && parser.allowChild(0)) {
				return prd = new TaxPeriod1();
			}
			if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position of Amt and the highest child index used in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Prd", prd);
		xw.writeNamespacedElement(null, "Amt", amt);
	}
}
