/*
 * Holds a text value and, when its element closes during parsing, throws a SAXParseException
 * unless the value has 1 to 16 characters.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies a character string with a maximum length of 16 characters.
 */
public class Max16Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max16Text(String value) {
		super(value);
	}

	public Max16Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// String.length() counts UTF-16 chars, so an empty value fails the first check and 17
		// chars fail the second.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 16)
			throw new SAXParseException("Max length of 16 exeeded.", parser.getLocator());
	}

}
