/*
 * Holds a text value and, once its element has been parsed, rejects it unless its length is
 * between 1 and 70 characters.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max70Text extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public Max70Text(String value) {
		super(value);
	}

	public Max70Text() {
		super();
	}

    @Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
        
	    // Both bounds are inclusive: 70 characters pass and 71 throw. An empty value fails this
	    // first check. Both errors carry the parser's locator.
	    if (value.length() < 1) {
			throw new SAXParseException("Min length of "+1+" undershoot.", parser.getLocator());
		}
	    
	    if (value.length() > 70) {
			throw new SAXParseException("Max length of "+70+" exeeded.", parser.getLocator());
		}
	}
}
