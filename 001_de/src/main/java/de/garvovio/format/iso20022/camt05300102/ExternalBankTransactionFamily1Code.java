/*
 * Holds one text value read from XML and, when its element closes, rejects it with a located parse
 * error unless it is 1 to 4 characters long.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionFamily1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalBankTransactionFamily1Code(String value) {
		super(value);
	}

	public ExternalBankTransactionFamily1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only the length is checked, not the characters; a three-character value passes, while a
		// five-character one fails the second test.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
