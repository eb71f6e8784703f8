/*
 * Text element that, once the base class has handled the closing tag, rejects an empty value or
 * one longer than 140 characters with a SAXParseException carrying the parser's location.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies a character string with a maximum length of 140 characters.
 */
public class Max140Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max140Text(String value) {
		super(value);
	}

	public Max140Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// The bound is inclusive: 140 characters pass, 141 throw.
		if (value.length() > 140)
			throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
	}

}
