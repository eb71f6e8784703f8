/*
 * Holds one parsed text value and, once its element closes, enforces a length of 1 to 4
 * characters, throwing a located SAXParseException for anything outside that range.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionSubFamily1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalBankTransactionSubFamily1Code(String value) {
		super(value);
	}

	public ExternalBankTransactionSubFamily1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Both checks follow super.endElement and read the inherited value; "ABCDE", at five
		// characters, is rejected by the upper bound.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
