/*
 * Maps an identification element with only an Id and an issuer, both Max35Text. Parsing creates
 * them through createChild, and printValue writes them back as Id, then Issr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Set only by the constructor or by parsing; issr alone has a setter.
	 */
	private Max35Text id;
	private Max35Text issr;

	public Max35Text getId() {
		return this.id;
	}

	public Max35Text getIssr() {
		return this.issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericIdentification3(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is checked with allowChild(0) and Issr with allowChild(1); anything else, or a
			// foreign namespace, returns null.
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max35Text();
			if ("Issr".equals(localName) && parser.allowChild(1))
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
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
