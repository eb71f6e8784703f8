/*
 * Text value that must be exactly 64 characters long, checked after the base class has read the
 * text at element end.
 */
package de.garvovio.format.dk31.containernnn00102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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
		// Only the length is checked here, not which characters appear.
		if(value.length() < 64) throw new SAXParseException("Min length of 64 undershoot.", parser.getLocator());
		if(value.length() > 64) throw new SAXParseException("Max length of 64 exeeded.", parser.getLocator());
	}
}
