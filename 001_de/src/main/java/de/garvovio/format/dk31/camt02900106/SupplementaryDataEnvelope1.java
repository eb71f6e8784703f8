/*
 * Accepts envelope content without keeping it. createChild hands any child whose uri equals
 * "##any" to the shared SkipElementType instance, so nothing is stored on this object.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public SupplementaryDataEnvelope1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Any other uri, or a position the parser refuses, returns null.
		if( "##any".equals(uri) && parser.allowChild(0) ) return SkipElementType.instance;
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Since no child was kept, nothing is written here.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
	}
}
