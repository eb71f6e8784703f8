/*
 * Holds a text code and checks only its length when the element closes: a value under 1 or over 4
 * characters throws a SAXParseException built with the parser's locator.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
Code providing the type of account.
Format: length 1 to 4
 *
 */
public class ExternalAccountIdentification1Code extends TextValue {

    private static final long serialVersionUID = 1L;


	public ExternalAccountIdentification1Code(String value) {
		super(value);
	}

   
	public ExternalAccountIdentification1Code() {}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// A 4-character value passes, while a 5-character one is rejected here.
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
