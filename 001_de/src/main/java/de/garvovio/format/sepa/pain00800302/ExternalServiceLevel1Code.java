package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external service level code or proprietary service level codes.
 */
public class ExternalServiceLevel1Code extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs an ExternalServiceLevel1Code value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public ExternalServiceLevel1Code(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public ExternalServiceLevel1Code() {
	}
	
	/**
	 * Accepts 1 to 4 characters inclusive; an empty element fails the first check, five characters
	 * the second. Length counts UTF-16 chars of value.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		

		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4) 
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}


}
