/*
 * Holds an Id and an Issr, both Max35Text, and maps them to XML children in that order; the
 * constructor sets Id, and Issr comes from its setter or from parsing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return this.id;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text in) {
		this.issr = in;
	}

	public GenericIdentification3(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max35Text();
			if ("Issr".equals(localName) && parser.allowChild(1))
				return this.issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the index of Id, the only field the constructor takes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
