/*
 * Models the EBICS header element for both writing and parsing. It writes an "authenticate"
 * attribute, then a "static" child taken from the held StaticHeader, then an empty "mutable"
 * child. The parser builds the StaticHeader through createChild, checks the attribute in
 * setAttributes and checks completeness in endElement.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class EbicsHeader extends BaseElement {
	private static final long serialVersionUID = 1L;
	private StaticHeader staticHeader;

	public EbicsHeader() {
	}

	public EbicsHeader(StaticHeader staticHeader) {
		this.staticHeader = staticHeader;
	}

	@Override
	protected void addAttributes(XmlWriter xml) {
		// Every header is written with authenticate="true", and setAttributes accepts only that
		// value when reading.
		xml.writeAttribute("authenticate", "true");
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		attributes.checkMandatoryValue("authenticate", "true");
	}

	@Override
	public void printValue(XmlWriter xml) {
		// printOut is called on staticHeader with no null check, so an instance made with the
		// no-argument constructor must be filled by parsing before it is written.
		staticHeader.printOut("static", xml);
		EmptyElement.EMPTY.printOut("mutable", xml);
	}

	public StaticHeader getStaticHeader() {
		return staticHeader;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		// The positions passed to allowChild, 0 for static and 1 for mutable, match the print
		// order. The mutable child is not stored and is always handed to the shared
		// EmptyElement.EMPTY.
		if (parser.isParentUri(ns)) {
			if (localName.equals("static") && parser.allowChild(0))
				return staticHeader = new StaticHeader();
			if (localName.equals("mutable") && parser.allowChild(1))
				return EmptyElement.EMPTY;
		}
		return null;
	}

	@Override
	public void endElement(ElementParser parser) throws SAXException {
		// Position 1, the mutable child, is passed as the last mandatory one, so both children are
		// needed for a complete header.
		parser.checkLastMandatory(1);
	}

}
