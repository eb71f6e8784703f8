/*
 * Text element that enforces a length from 1 to 2048 after the base TextValue end-of-element
 * handling has run.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max2048Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max2048Text(String value) {
		super(value);
	}
	
	public Max2048Text() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// Bounds are inclusive: length 2048 passes, while 2049 and empty both throw, and each
		// error carries the parser's locator.
		if ( value.length() < 1 )
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if ( value.length() > 2048 )
			throw new SAXParseException("Max length of 2048 exeeded.", parser.getLocator());
	}
}
