/*
 * Text element limited to 1 to 105 characters, validated when its closing tag is parsed.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max105Text extends TextValue {
    private static final long serialVersionUID = 1L;

	public Max105Text(String value) {
		super(value);
	}

	public Max105Text() {
	}

    
    /**
    * Validate constraints after parsing
    */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	super.endElement(parser);
	    // value is read only after super.endElement has filled it. String.length counts UTF-16
	    // units, so a 106-unit text fails the upper check, and a character outside the basic plane
	    // counts as 2.
	    if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
	    if (this.value.length() > 105) {
			throw new SAXParseException("Max length of 105 exeeded.", parser.getLocator());
		}
    }
}
