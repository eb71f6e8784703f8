/*
 * Maps a generic identification element in which Id, SchmeNm and Issr are all plain Max35Text
 * values, so the scheme name is free text rather than a choice. Parsing fills the fields through
 * createChild, and printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Filled only by the constructor or by parsing, since no setter exists.
	 */
	private Max35Text id;
	private Max35Text schmeNm;
	private Max35Text issr;

	public Max35Text getId() {
		return this.id;
	}

	public Max35Text getSchmeNm() {
		return this.schmeNm;
	}

	public void setSchmeNm(Max35Text schmeNm) {
		this.schmeNm = schmeNm;
	}

	public Max35Text getIssr() {
		return this.issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each accepted tag both sets its field and returns the same new object for the parser
			// to fill. Other names, or elements from another namespace, yield null.
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max35Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return this.schmeNm = new Max35Text();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return this.issr = new Max35Text();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Write order Id, SchmeNm, Issr mirrors the branch order in createChild.
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
