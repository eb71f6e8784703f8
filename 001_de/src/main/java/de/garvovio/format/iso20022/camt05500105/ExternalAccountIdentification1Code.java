/*
 * Text code whose length is checked when its element ends during parsing and must lie between 1
 * and 4 characters.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ExternalAccountIdentification1Code(String value) {
		super(value);
	}

	public ExternalAccountIdentification1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The checks run after the base endElement; a 5-character value such as ABCDE passes this
		// test but fails the next one, throwing SAXParseException with the parser location.
		if (value.length() < 1)
			throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
	}
}
