/*
 * Holds a text code; when its element ends, a value shorter than 1 or longer than 5 characters
 * stops parsing with a SAXParseException at the locator's position.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
Code providing the clearing system if required.
Format: length 1 to 5
 *
 */
public class ExternalClearingSystemIdentification1Code extends TextValue {

    private static final long serialVersionUID = 1L;


	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}

   
	public ExternalClearingSystemIdentification1Code() {}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// Five characters is the largest accepted length, so a 6-character value fails here.
		if (value.length() > 5)
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}

}
