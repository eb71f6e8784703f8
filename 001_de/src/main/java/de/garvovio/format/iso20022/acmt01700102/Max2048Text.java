/*
 * Text element that, once the base class has handled the closing tag, rejects an empty value or
 * one longer than 2048 characters with a SAXParseException carrying the parser's location.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies a character string with a maximum length of 2048 characters.
 */
public class Max2048Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max2048Text(String value) {
		super(value);
	}

	public Max2048Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// The bound is inclusive: 2048 characters pass, 2049 throw.
		if (value.length() > 2048)
			throw new SAXParseException("Max length of 2048 exeeded.", parser.getLocator());
	}

}
