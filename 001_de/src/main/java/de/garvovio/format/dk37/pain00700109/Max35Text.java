/*
 * Holds one text value and, once its element is parsed, throws a SAXParseException carrying the
 * parser's locator unless the text is 1 to 35 characters long.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
  Specifies an alphanumeric string with a maximum length of 35 characters. 
*/
public class Max35Text extends TextValue {
    private static final long serialVersionUID = 1L;

    public Max35Text(String value) {
		super(value);
	}

	public Max35Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if( this.value.length() < 1 ) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}

		// An empty value fails the lower bound first; a 36-character value fails here, and 35
		// characters pass.
		if( this.value.length() > 35 ) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}
	}
}
