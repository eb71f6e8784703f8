/*
 * Holds one parsed text value and checks it when its element closes. A length below 1 or above 4
 * aborts the parse with an error carrying the parser's locator.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionDomain1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalBankTransactionDomain1Code(String value) {
		super(value);
	}

	public ExternalBankTransactionDomain1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lower bound is tested first, so zero-length text reports the minimum error; a value
		// of four characters passes both checks whatever its characters.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
