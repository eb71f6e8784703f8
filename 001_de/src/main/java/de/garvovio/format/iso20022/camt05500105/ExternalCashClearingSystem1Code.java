/*
 * Text code whose length is checked when its element ends during parsing and must lie between 1
 * and 3 characters.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCashClearingSystem1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ExternalCashClearingSystem1Code(String value) {
		super(value);
	}

	public ExternalCashClearingSystem1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The checks run after the base endElement; the limit here is 3, so a 4-character value
		// such as ABCD fails the maximum test and throws SAXParseException.
		if (value.length() < 1)
			throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
		if (value.length() > 3)
			throw new SAXParseException("Max length of " + 3 + " exeeded.", parser.getLocator());
	}
}
