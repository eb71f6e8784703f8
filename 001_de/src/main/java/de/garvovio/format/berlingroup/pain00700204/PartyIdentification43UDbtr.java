/*
 * Holds a name and an Id whose content is Party11ChoiceUDbtr, both set through setters or by
 * parsing, with only the implicit no-argument constructor. createChild uses index 0 for Nm and the
 * two-argument form -1, 1 for Id. No endElement check is overridden, and printValue writes Nm
 * before Id.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentification43UDbtr
 */
public class PartyIdentification43UDbtr extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70TextNotAllWhitespace nm;
	private Party11ChoiceUDbtr id;

	public Max70TextNotAllWhitespace getNm() {
		return this.nm;
	}
	public void setNm(final Max70TextNotAllWhitespace nm) {
		this.nm = nm;
	}
	public Party11ChoiceUDbtr getId() {
		return this.id;
	}
	public void setId(final Party11ChoiceUDbtr id) {
		this.id = id;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return this.nm = new Max70TextNotAllWhitespace();
			// Creates an empty Party11ChoiceUDbtr, whose own createChild then sets up the OrgId or
			// PrvtId wrapper as parsing continues.
			if ("Id".equals(localName) && parser.allowChild(-1, 1)) return this.id = new Party11ChoiceUDbtr();
		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "Id", this.id);
	}
}
