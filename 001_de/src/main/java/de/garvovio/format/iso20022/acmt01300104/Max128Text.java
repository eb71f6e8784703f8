/*
 * Text value holding 1 to 128 characters. The bounds are checked in endElement, and the string
 * constructor does no length check in this class.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for XML type `Max128Text`.
 */
public class Max128Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max128Text(String value) {
		super(value);
	}

	public Max128Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// String.length counts UTF-16 units, so a value of 128 units passes and one of 129 throws
		// with the parser's position.
		if (value.length() > 128) {
			throw new SAXParseException("Max length of 128 exeeded.", parser.getLocator());
		}
	}
}
