/*
 * Text value type whose endElement, once the base class has handled the element, throws a
 * SAXParseException at the parser's current location unless the content is 1 to 35 characters
 * long.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max35Text extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs a Max35Text value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public Max35Text(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public Max35Text() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class's end handling runs before value is measured.
		super.endElement(parser);
		

		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 35) 
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
	}



}
