/*
 * Parses a text value and, when its element closes, rejects anything outside a fixed set of five
 * communication method codes by throwing SAXParseException at the parser's current location.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CommunicationMethod2Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public CommunicationMethod2Code(String value) {
        super(value);
    }

    
    public CommunicationMethod2Code() {
    }
    
    /**
     * Lookup is an exact HashSet match, so case and surrounding spaces count: EMAL passes, while
     * emal or " EMAL" fail.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
    static {
        ALLOWED_VALUES.add("EMAL");
        ALLOWED_VALUES.add("FAXI");
        ALLOWED_VALUES.add("FILE");
        ALLOWED_VALUES.add("ONLI");
        ALLOWED_VALUES.add("POST");
    }
    
    @Override
    protected void endElement (ElementParser parser) throws SAXException {
        // super.endElement runs first so that value holds the parsed text before the set check
        // reads it.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
