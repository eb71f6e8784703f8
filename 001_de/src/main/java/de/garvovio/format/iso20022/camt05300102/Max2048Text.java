/*
 * A text value that must hold between 1 and 2048 characters once its element ends, counted as Java
 * String length.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max2048Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max2048Text(String value) {
		super(value);
	}
	
	public Max2048Text() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An empty element fails this test and a 2049-character value fails the next. Both report
		// the parser's current location.
		if(this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if(this.value.length() > 2048) {
			throw new SAXParseException("Max length of 2048 exeeded.", parser.getLocator());
		}
	}
 
}
