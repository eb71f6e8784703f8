/*
 * Holds a parsed or caller-supplied text and, when parsing, rejects any value outside 1 to 140
 * characters with a SAXParseException carrying the parser's location.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {

	private static final long serialVersionUID = 1L;

	/**
	 * This constructor adds no length check of its own.
	 */
	public Max140Text(String value) {
		super(value);
	}

	public Max140Text() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// Bounds are 1 to 140 inclusive, counted in UTF-16 chars as String.length() counts them.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 140)
			throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
	}

}
