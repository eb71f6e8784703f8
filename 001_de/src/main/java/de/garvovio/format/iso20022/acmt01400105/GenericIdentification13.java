/*
 * Identification made of an Id, an optional text scheme name and an issuer. Id and Issr are set
 * only through the constructor or by parsing, and only SchmeNm has a setter. createChild creates
 * and stores the child that matches each local name. endElement asks the parser to check position
 * 2, Issr's slot, and printValue writes Id, SchmeNm and Issr in list order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification13 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max4AlphaNumericText id; // Ordered list 0
	private Max35Text schmeNm; // Ordered list 1
	private Max35Text issr; // Ordered list 2

	public Max4AlphaNumericText getId() {
		return id;
	}

	public Max35Text getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(Max35Text schmeNm) {
		this.schmeNm = schmeNm;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public GenericIdentification13(Max4AlphaNumericText id, Max35Text issr) {
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification13() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max4AlphaNumericText();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm = new Max35Text();
			}
			// Issr passes 0 together with its own position 2, while SchmeNm passes only 1.
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 2 is Issr's slot, the last one in this list.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
