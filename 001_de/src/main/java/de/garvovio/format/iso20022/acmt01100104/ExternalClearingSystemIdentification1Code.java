/*
 * A code value allowing one more character than its sibling codes: its text must be 1 to 5
 * characters long. The empty string and a 6-character value such as "ABCDEF" both raise
 * SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue{
	private static final long serialVersionUID = 1L;
	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}
	public ExternalClearingSystemIdentification1Code() {}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length()>5) throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}
}
