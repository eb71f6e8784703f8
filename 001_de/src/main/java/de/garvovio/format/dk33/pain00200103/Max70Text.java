/*
 * Text element whose length must lie between 1 and 70, validated once the closing tag is parsed.
 */
package de.garvovio.format.dk33.pain00200103;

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
	}

    
    /**
    * Validate constraints after parsing
    */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	super.endElement(parser);
	    // Both bounds are inclusive, measured in UTF-16 units after super.endElement has set
	    // value. For example, 70 units pass and 71 fail.
	    if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
	    if (this.value.length() > 70) {
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
		}
    }
}
