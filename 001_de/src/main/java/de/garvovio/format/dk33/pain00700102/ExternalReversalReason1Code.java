/*
 * Holds a code text that must be 1 to 4 characters long, checked after the base handling when its
 * element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalReversalReason1Code extends TextValue {
    
    private static final long serialVersionUID = 1L;

    public ExternalReversalReason1Code(String value) {
        super(value);
    }
    
    public ExternalReversalReason1Code() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // An empty value throws at the parser's location; a 4-character value such as ABCD passes,
        // while ABCDE fails the next check.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());    
        }

        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());    
        }
    }
    
}
