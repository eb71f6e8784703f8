/*
 * Checks a text element when it closes: once the inherited handling has run, its value must be 1
 * to 35 characters long. Otherwise a SAXParseException is thrown that carries the parser's current
 * location.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for XML type `Max35Text`.
 */
public class Max35Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max35Text(String value) {
		super(value);
	}

	public Max35Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs first so that value holds the element's text before the length checks read it.
		super.endElement(parser);
		// Empty text fails here, and a 36-character value fails the next check.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}
	}
}
