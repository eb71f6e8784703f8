/*
 * Pairs a party name with an organisation-choice Id, both set only through the constructor or by
 * parsing. createChild maps Nm to index 0 and Id to index 1. endElement passes 1, the index of the
 * last child, and printValue writes Nm before Id in the same order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentification43Dbtr
 */
public class PartyIdentification43Dbtr extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max70TextNotAllWhitespace nm;
	private Party11ChoiceOrgaDbtr id;

	public Max70TextNotAllWhitespace getNm() {
		return this.nm;
	}
	public Party11ChoiceOrgaDbtr getId() {
		return this.id;
	}

	/**
	 * Neither field has a setter, so this constructor or parsing is the only way to fill them.
	 */
	public PartyIdentification43Dbtr(final Max70TextNotAllWhitespace nm, final Party11ChoiceOrgaDbtr id) {
		this.nm = nm;
		this.id = id;
	}

	public PartyIdentification43Dbtr() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return this.nm = new Max70TextNotAllWhitespace();
			if ("Id".equals(localName) && parser.allowChild(1)) return this.id = new Party11ChoiceOrgaDbtr();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "Id", this.id);
	}
}
