/*
 * Holds an identification made of a four-character alphanumeric Id, an issuer and an optional
 * scheme name. Parsing goes through createChild, which stores a new value object for each
 * recognised child tag. endElement then checks the mandatory children, and printValue writes the
 * children back in Id, Issr, SchmeNm order.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for XML type `GenericIdentification30`.
 */
public class GenericIdentification30 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Gets the value of child element `Id`. */
	private Exact4AlphaNumericText id;
	public Exact4AlphaNumericText getId() {
		return id;
	}

	/** Gets the value of child element `Issr`. */
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}

	/** Gets the value of child element `SchmeNm`. */
	private Max35Text schmeNm;
	public Max35Text getSchmeNm() {
		return schmeNm;
	}
	/** Sets the value of child element `SchmeNm`. */
	public void setSchmeNm(Max35Text schmeNm) {
		this.schmeNm = schmeNm;
	}

	/**
	 * Supplies Id and Issr, the children createChild accepts at indexes 0 and 1. SchmeNm stays
	 * null until setSchmeNm is called.
	 */
	public GenericIdentification30(Exact4AlphaNumericText id, Max35Text issr) {
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification30() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Exact4AlphaNumericText();
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return this.issr = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(2)) {
				return this.schmeNm = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Issr, matching the indexes passed to allowChild in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Issr", this.issr);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}
}
