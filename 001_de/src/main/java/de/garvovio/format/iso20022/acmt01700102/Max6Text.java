package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies a character string with a maximum length of 6 characters.
 */
public class Max6Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max6Text(String value) {
		super(value);
	}

	public Max6Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Rejects the empty string; 6 characters pass and 7 fail. length() counts UTF-16 units, so
		// a character outside the BMP counts twice.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 6)
			throw new SAXParseException("Max length of 6 exeeded.", parser.getLocator());
	}

}
