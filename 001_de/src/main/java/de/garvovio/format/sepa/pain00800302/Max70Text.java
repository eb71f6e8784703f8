/*
 * Text value type that enforces a length of 1 to 70 characters when parsing ends. A violation is
 * reported as a SAXParseException tied to the parser's locator.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max70Text extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs a Max70Text value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public Max70Text(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public Max70Text() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		

		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// For example, 70 characters pass and 71 throw, while an empty string is caught by the
		// check above.
		if (value.length() > 70) 
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
	}



}
