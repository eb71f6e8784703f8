/*
 * Financial-institution identification made of an Id text, an optional scheme-name choice and an
 * optional issuer. Id has no setter and is set only through the constructor or by parsing. While
 * parsing, createChild creates and stores the child that matches each local name and returns it
 * for filling. endElement asks the parser to check position 0, and printValue writes Id, SchmeNm
 * and Issr in list order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35Text id; // Ordered list 0
	private FinancialIdentificationSchemeName1Choice schmeNm; // Ordered list 1
	private Max35Text issr; // Ordered list 2

	public Max35Text getId() {
		return id;
	}

	public FinancialIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericFinancialIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericFinancialIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			}
			// SchmeNm passes position 1, while Issr passes 0 together with its own position 2.
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm = new FinancialIdentificationSchemeName1Choice();
			}
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the slot of Id.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
