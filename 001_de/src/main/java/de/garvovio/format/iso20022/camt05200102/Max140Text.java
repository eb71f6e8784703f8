/*
 * Text value whose length must lie between 1 and 140 characters, bounds included, checked once the
 * element ends.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max140Text(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max140Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		String ss = this.value;
		// An empty string fails here. Length is String.length, which counts UTF-16 units rather
		// than code points.
		if (ss.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// A value of exactly 140 passes; 141 throws with the parser's locator for the input
		// position.
		if (ss.length() > 140) {
			throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
		}
	}
}
