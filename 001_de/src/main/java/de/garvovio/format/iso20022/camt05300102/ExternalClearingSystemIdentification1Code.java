/*
 * Holds one parsed text value and, when its element closes, requires a length of 1 to 5
 * characters, failing the parse with a located error otherwise.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}

	public ExternalClearingSystemIdentification1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// This type allows up to five characters, so a five-character value passes while a
		// six-character one throws; the characters themselves are not checked.
		if (value.length() > 5)
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}

}
