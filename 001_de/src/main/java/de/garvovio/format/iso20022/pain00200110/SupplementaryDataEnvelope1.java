/*
 * Stands for an envelope whose content is skipped, not kept. A child is answered with the shared
 * SkipElementType instance, no field stores anything, and printValue writes nothing.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	// ===========================================================================
	@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
	{
		// The namespace is compared with the literal string "##any". A child is accepted only when
		// the parser reports exactly that value and allowChild(0) agrees.
		if ("##any".equals(namespaceURI)) {
			if (parser.allowChild(0)) return SkipElementType.instance;
		}
		return null;
	}

	// ===========================================================================
	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Checks position 0, the only position this class passes to allowChild.
		parser.checkLastMandatory(0);
	}
	
	// ===========================================================================
	@Override protected void printValue(XmlWriter writer) {
	}

	// ===========================================================================
}
