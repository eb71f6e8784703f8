/*
 * Text value whose length is checked to lie between 1 and 105 characters, bounds included, once
 * the element ends.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max105Text extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max105Text(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max105Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		String ss = this.value;
		// String.length counts UTF-16 units. An empty string fails here, so a present but empty
		// element is rejected.
		if (ss.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// Exactly 105 passes; 106 throws with the parser's locator, so the error carries the input
		// position.
		if (ss.length() > 105) {
			throw new SAXParseException("Max length of 105 exeeded.", parser.getLocator());
		}
	}
}
