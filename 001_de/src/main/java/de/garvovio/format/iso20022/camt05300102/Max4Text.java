/*
 * A text value that must hold between 1 and 4 characters once its element ends, counted as Java
 * String length.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max4Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max4Text(String value) {
		super(value);
	}
	
	public Max4Text() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An empty element fails this test and a five-character value such as 'ABCDE' fails the
		// next. Both report the parser's location.
		if(this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if(this.value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
 
}
