/*
 * Accepts arbitrary content in a supplementary envelope, skipping it during parsing and writing
 * nothing back.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	public SupplementaryDataEnvelope1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Content of any namespace is accepted and skipped
		if ("##any".equals(uri) && parser.allowChild(0)) {
			// One shared SkipElementType instance is returned for every accepted child, so no
			// content is kept in this object.
			return SkipElementType.instance;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * The body is empty because nothing was stored, so the envelope writes no child content.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
	}
	
}
