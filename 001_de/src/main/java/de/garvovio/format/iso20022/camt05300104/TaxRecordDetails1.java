package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Further details of the tax record. 
 */
public class TaxRecordDetails1 extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Provides details of the period to which the tax record applies. 
	 */
	private TaxPeriod1 prd;

	public TaxPeriod1 getPrd() {
		return prd;
	}

	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}

	/**
	 * Total amount of the tax record. 
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	/**
	 * There is no setter for amt. It is set only by the constructor or by parsing an Amt element.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * 
	 * @param amt Total amount of the tax record. 
	 */
	public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public TaxRecordDetails1() {
	}

	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Provides details of the period to which the tax record applies. 
			 */
			if ("Prd".equals(localName) && p.allowChild(0)) {
				prd = new TaxPeriod1();
				return prd;
			}
			/*
			 * Total amount of the tax record. 
			 */
			if ("Amt".equals(localName) && p.allowChild(-1, 1)) {
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	/**
	 * The argument 1 is the position that createChild gives to Amt, the value the constructor
	 * takes.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Prd", prd);
		writer.writeElement(null, "Amt", amt);
	}
}
