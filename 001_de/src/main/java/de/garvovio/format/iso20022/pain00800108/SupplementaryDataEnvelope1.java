/*
 * Accepts one child whose namespace URI is the literal string "##any" and returns the shared
 * SkipElementType instance for it. The element stores no fields, and printValue writes nothing, so
 * nothing read here is kept or printed.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		// Compares the URI against the exact text "##any". A child with any other URI gets null.
		if ("##any".equals(namespaceURI)) {
			if (parser.allowChild(0)) {
				return SkipElementType.instance;
			}
		}
		
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
	}
	
}
