/*
 * Holds a party's name and an optional postal address for parsing and printing. The name comes
 * only through the constructor or parsing, while the address also has a setter. createChild fills
 * each field from the child tag of the same name, and printValue writes Nm then PstlAdr in that
 * order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentification43Cdtr
 */
public class PartyIdentification43Cdtr extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70TextNotAllWhitespace nm;
	private PostalAddress6BG pstlAdr;

	public Max70TextNotAllWhitespace getNm() {
		return this.nm;
	}
	public PostalAddress6BG getPstlAdr() {
		return this.pstlAdr;
	}
	public void setPstlAdr(final PostalAddress6BG pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public PartyIdentification43Cdtr(final Max70TextNotAllWhitespace nm) {
		this.nm = nm;
	}

	public PartyIdentification43Cdtr() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return this.nm = new Max70TextNotAllWhitespace();
			// PstlAdr uses index 1 after Nm's index 0, which matches the order printValue writes
			// them.
			if ("PstlAdr".equals(localName) && parser.allowChild(1)) return this.pstlAdr = new PostalAddress6BG();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
	}
}
