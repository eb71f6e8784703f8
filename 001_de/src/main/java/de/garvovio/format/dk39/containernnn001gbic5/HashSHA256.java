/*
 * Holds a text value whose length must be exactly 64 characters once its element ends. Only the
 * length is checked, so any 64 characters pass, while 63 or 65 are rejected.
 */
package de.garvovio.format.dk39.containernnn001gbic5;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * HashSHA256
 */
public class HashSHA256 extends TextValue {

	private static final long serialVersionUID = 1L;

	public HashSHA256(String value) {
		super(value);
	}

	public HashSHA256() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 64) {
			throw new SAXParseException("Min length of 64 undershoot.", parser.getLocator());
		}
		if (value.length() > 64) {
			throw new SAXParseException("Max length of 64 exeeded.", parser.getLocator());
		}
	}
}
