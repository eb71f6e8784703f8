package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external purpose codes.
 * 
 * Definition:
 * Specifies the external purpose codes, 1 to 4 characters long.
 * 
 */
public class ExternalPurpose1Code extends TextValue {
	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs an ExternalPurpose1Code value from the string representation.
	 * 
	 * @param value
	 *            the text value.
	 */
	public ExternalPurpose1Code(String value) {
		super(value);
	}
	
	/**
	 * Empty constructor.
	 */
	public ExternalPurpose1Code() {
	}
	
	/**
	 * Bounds are inclusive: 1 to 4 characters, so ABCD passes and ABCDE fails. Length counts
	 * UTF-16 chars of value after super.endElement has run.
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
