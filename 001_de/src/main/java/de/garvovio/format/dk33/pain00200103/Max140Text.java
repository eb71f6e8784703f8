/*
 * Text element whose length must stay between 1 and 140, enforced after the closing tag is parsed.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {
    private static final long serialVersionUID = 1L;

	public Max140Text(String value) {
		super(value);
	}

	public Max140Text() {
	}

    
    /**
    * Validate constraints after parsing
    */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	super.endElement(parser);
	    // The bounds are inclusive: 140 units pass and 141 fail. Length counts UTF-16 units, and
	    // value is only read after super.endElement has set it.
	    if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
	    if (this.value.length() > 140) {
			throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
		}
    }
}
