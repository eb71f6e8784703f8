package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Information in electronic form which needs to be specified in the mandate.
 * 
 * Definition:
 * Electronic signature.
 * 
 */
public class Max1025Text extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs a Max1025Text value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public Max1025Text(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public Max1025Text() {
	}
	
	/**
	 * Accepts 1 to 1025 characters inclusive; an empty element fails the first check. Length
	 * counts UTF-16 chars, so a character outside the BMP counts as two.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		

		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 1025) 
			throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator());
	}



}
