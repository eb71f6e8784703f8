/*
 * Text value type that runs after the base class finishes reading an element. It rejects content
 * outside 1 to 140 characters with a SAXParseException located at the parser's position.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs a Max140Text value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public Max140Text(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public Max140Text() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		

		// Length is counted by String.length, so in UTF-16 units. An empty element fails here, 140
		// characters pass and 141 fail.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 140) 
			throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
	}			

			
}
