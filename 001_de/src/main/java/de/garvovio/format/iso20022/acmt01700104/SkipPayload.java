/*
 * Stands for a payload whose content is not modelled. A child is accepted only when the namespace
 * URI passed in equals the literal "##any", and it maps to the shared SkipElementType instance;
 * printValue writes nothing, so none of the parsed content is kept for output.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SkipPayload extends BaseElement {
	private static final long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// Compares against the literal string "##any" instead of asking the parser whether the
		// namespace is the parent's, unlike the other elements here.
		if ("##any".equals(namespaceURI) && parser.allowChild(0)) {
			return SkipElementType.instance;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the single accepted child position.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
	}
}
