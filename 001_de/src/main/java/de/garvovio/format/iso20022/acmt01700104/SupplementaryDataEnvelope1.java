/*
 * Stands for envelope content that is not modelled. Only a child reported with the literal
 * namespace "##any" is accepted, mapped to the shared SkipElementType instance, and printValue
 * writes nothing, so no parsed content is kept for output.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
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
