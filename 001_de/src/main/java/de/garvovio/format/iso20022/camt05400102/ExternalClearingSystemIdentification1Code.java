/*
 * Holds a clearing system identification code as text and, once its element has been parsed,
 * rejects the value with a SAXParseException unless it is 1 to 5 characters long.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Id: ExternalClearingSystemIdentification1Code
 * Usage: Identification of a clearing system, in an external list.
 */
public class ExternalClearingSystemIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}

	public ExternalClearingSystemIdentification1Code() {
	}
	
	/* (non-Javadoc)
	 * @see TextValue#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class runs first, so the checks test the finished text; an empty value fails
		// the first check and a six-character value fails the second, each reported at the
		// parser's current locator.
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// The upper bound here is 5, one more than the 4 used by the other code types in this
		// package.
		if (value.length() > 5)
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}
	
}
