/*
 * Text element limited to 1 to 35 characters, checked after its closing tag is parsed.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max35Text extends TextValue {
    private static final long serialVersionUID = 1L;

	public Max35Text(String value) {
		super(value);
	}

	public Max35Text() {
	}

    
    /**
    * Validate constraints after parsing
    */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	super.endElement(parser);
	    // super.endElement must run first to fill value. An empty element fails here; a 36-unit
	    // text fails below, and a supplementary character counts as 2 units.
	    if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
	    if (this.value.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}
    }
}
