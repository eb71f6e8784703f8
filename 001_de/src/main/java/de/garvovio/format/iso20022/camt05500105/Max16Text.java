/*
 * Text element whose parsed value must hold 1 to 16 characters. Both bounds are checked in
 * endElement after TextValue has handled the element, and failures carry the parser's locator.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max16Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max16Text(String value) {
		super(value);
	}
	
	public Max16Text() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if ( value.length() < 1 )
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// Length counts UTF-16 chars, so a 16-character value passes and 17 characters fail.
		if ( value.length() > 16 )
			throw new SAXParseException("Max length of 16 exeeded.", parser.getLocator());
	}
}
