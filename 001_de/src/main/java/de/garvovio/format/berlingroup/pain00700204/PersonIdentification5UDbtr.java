/*
 * Wraps one Othr child of type GenericPersonIdentification1UDbtr and serves as the PrvtId
 * alternative that Party11ChoiceUDbtr builds. The child comes from the constructor or from parsing
 * an Othr tag in the parent's namespace. endElement passes index 0, and printValue writes the
 * child back as Othr.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PersonIdentification5UDbtr
 */
public class PersonIdentification5UDbtr extends BaseElement {
	private static final long serialVersionUID = 1L;

	private GenericPersonIdentification1UDbtr othr;

	public GenericPersonIdentification1UDbtr getOthr() {
		return this.othr;
	}

	public PersonIdentification5UDbtr(final GenericPersonIdentification1UDbtr othr) {
		this.othr = othr;
	}

	public PersonIdentification5UDbtr() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Returning the assigned field hands the parser the same object that printValue later
		// writes.
		if (parser.isParentUri(uri) && "Othr".equals(localName) && parser.allowChild(0)) return this.othr = new GenericPersonIdentification1UDbtr();
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", this.othr);
	}
}
