/*
 * Holds only a name, set by setNm or created when an Nm tag in the parent's namespace arrives
 * during parsing, and writes it back as Nm. Without an endElement override, the class adds no
 * check of its own when its element closes.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentification43OrgtrPain
 */
public class PartyIdentification43OrgtrPain extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70TextNotAllWhitespace nm;

	public Max70TextNotAllWhitespace getNm() {
		return this.nm;
	}
	public void setNm(final Max70TextNotAllWhitespace nm) {
		this.nm = nm;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri) && "Nm".equals(localName) && parser.allowChild(0)) return this.nm = new Max70TextNotAllWhitespace();
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
	}
}
