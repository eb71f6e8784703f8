/*
 * Text value restricted, at the end of its element during parsing, to a length of 1 to 70
 * characters inclusive.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max70Text extends TextValue {
    private static final long serialVersionUID = 1L;

    public Max70Text(String value) {
        super(value);
    }

    public Max70Text() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The minimum check catches an empty element; a 71-character value passes this check and
        // fails at the maximum check below.
        if(this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        
        if(this.value.length() > 70) {
            throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
        }
    }

}
