/*
 * Text value whose length must lie between 1 and 35 characters, bounds included, checked once the
 * element ends.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max35Text extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max35Text(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max35Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		String ss = this.value;
		// An empty string fails here. String.length counts UTF-16 units, so a character outside
		// the BMP counts as two.
		if (ss.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// Exactly 35 passes; 36 throws with the parser's locator for the input position.
		if (ss.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}
	}
}
