/*
 * Groups a total charges-and-tax amount with any number of charge records. createChild stores the
 * total in its field and appends a new ChargesRecord3 for each Rcrd element, in document order.
 * printValue writes the total first, then the records.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Charges6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount ttlChrgsAndTaxAmt;
	public ActiveOrHistoricCurrencyAndAmount getTtlChrgsAndTaxAmt() {
		return ttlChrgsAndTaxAmt;
	}
	public void setTtlChrgsAndTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlChrgsAndTaxAmt) {
		this.ttlChrgsAndTaxAmt = ttlChrgsAndTaxAmt;
	}

	/**
	 * getRcrds returns this list itself and there is no setter, so records are added through that
	 * list or by parsing.
	 */
	private java.util.List<ChargesRecord3> rcrds = new java.util.ArrayList<ChargesRecord3>(0);
	public java.util.List<ChargesRecord3> getRcrds() {
		return rcrds;
	}

	public Charges6() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("TtlChrgsAndTaxAmt".equals(localName) && parser.allowChild(0)) {
				return ttlChrgsAndTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				ChargesRecord3 result = new ChargesRecord3();
				rcrds.add(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * Charges6 does not override endElement, so it adds no mandatory check of its own.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TtlChrgsAndTaxAmt", ttlChrgsAndTaxAmt);
		writer.writeElements(null, "Rcrd", rcrds);
	}
}
