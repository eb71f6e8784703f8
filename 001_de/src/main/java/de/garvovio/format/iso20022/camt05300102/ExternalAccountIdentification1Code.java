/*
 * Holds one parsed text value and, when its element closes, requires it to be 1 to 4 characters
 * long, failing the parse with a located error otherwise.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalAccountIdentification1Code(String value) {
		super(value);
	}

	public ExternalAccountIdentification1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only the length is checked, so any characters pass; text of zero length fails here, and
		// a five-character value passes this test but fails the next one.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
