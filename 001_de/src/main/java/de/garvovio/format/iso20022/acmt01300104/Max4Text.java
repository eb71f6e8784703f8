/*
 * Text value holding 1 to 4 characters. The bounds are checked in endElement, and the string
 * constructor does no length check in this class.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for XML type `Max4Text`.
 */
public class Max4Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max4Text(String value) {
		super(value);
	}

	public Max4Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// Counts UTF-16 units, so "ABCD" passes and "ABCDE" throws with the parser's position.
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}
