/*
 * A code value whose text, read by the base endElement, must be 1 to 4 characters long. An empty
 * element throws SAXParseException at the parser's current location, and "ABCDE", with 5
 * characters, throws the max-length error.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code extends TextValue{
	private static final long serialVersionUID = 1L;
	public ExternalAccountIdentification1Code(String value) {
		super(value);
	}
	public ExternalAccountIdentification1Code() {}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length()>4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
}
