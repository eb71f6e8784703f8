/*
 * Text value bounded to 1 to 70 characters while parsing; text outside that range throws
 * SAXParseException with the parser's locator.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max70Text extends TextValue {

	private static final long serialVersionUID = 1L;

	/**
	 * This constructor adds no length check of its own, so the bounds apply only to parsed text.
	 */
	public Max70Text(String value) {
		super(value);
	}

	public Max70Text() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// Bounds are 1 to 70 inclusive, checked after super.endElement has produced value.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 70)
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
	}

}
