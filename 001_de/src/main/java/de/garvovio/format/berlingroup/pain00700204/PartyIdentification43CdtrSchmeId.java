/*
 * Wraps a single Id child of type Party11ChoicePriv. The constructor supplies it, or createChild
 * creates it when an Id tag arrives in the parent's namespace; printValue writes it back as an Id
 * element.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PartyIdentification43CdtrSchmeId
 */
public class PartyIdentification43CdtrSchmeId extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Party11ChoicePriv id;

	public Party11ChoicePriv getId() {
		return this.id;
	}

	public PartyIdentification43CdtrSchmeId(final Party11ChoicePriv id) {
		this.id = id;
	}

	public PartyIdentification43CdtrSchmeId() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Any other tag, or an Id from another namespace, yields null, so the parser gets no
			// child object for it.
			if ("Id".equals(localName) && parser.allowChild(0)) return this.id = new Party11ChoicePriv();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
	}
}
