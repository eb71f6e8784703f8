/*
 * Holds one parsed text value and, when its element closes, accepts it only if its length is
 * between 1 and 4, throwing a located SAXParseException otherwise.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBalanceSubType1Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public ExternalBalanceSubType1Code(String value) {
		super(value);
	}

	public ExternalBalanceSubType1Code() {
		super();
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The checks run after super.endElement, so they see the inherited value. The content is
		// not checked, and "ABCDE" fails only the upper bound.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
