/*
 * Holds an identification made of a four-character alphanumeric Id, an issuer and a scheme name,
 * and converts it between XML and objects. createChild accepts the three elements at the index
 * beside each field. endElement runs the mandatory check up to index 1, and printValue writes Id,
 * Issr, SchmeNm in that order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification30 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Exact4AlphaNumericText id; // Ordered list 0
	private Max35Text issr; // Ordered list 1
	private Max35Text schmeNm; // Ordered list 2

	public Exact4AlphaNumericText getId() {
		return id;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public Max35Text getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(Max35Text schmeNm) {
		this.schmeNm = schmeNm;
	}

	/**
	 * Takes both Id and Issr, the two fields at or below the index 1 that endElement checks;
	 * schmeNm is set separately.
	 */
	public GenericIdentification30(Exact4AlphaNumericText id, Max35Text issr) {
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification30() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Exact4AlphaNumericText();
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(2)) {
				return schmeNm = new Max35Text();
			}
		}
		// Any other name, or an element outside the parent's namespace, yields null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Issr", issr);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}

}
