/*
 * Parses a text value and, at the end of its element, accepts only one of six communication method
 * codes, throwing a located SAXParseException for any other text.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CommunicationMethod3Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public CommunicationMethod3Code(String value) {
        super(value);
    }

    
    public CommunicationMethod3Code() {
    }
    
    /**
     * Holds the same codes as CommunicationMethod2Code plus PHON, so a PHON element passes here
     * but would be rejected by that class.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
    static {
        ALLOWED_VALUES.add("EMAL");
        ALLOWED_VALUES.add("FAXI");
        ALLOWED_VALUES.add("FILE");
        ALLOWED_VALUES.add("ONLI");
        ALLOWED_VALUES.add("PHON");
        ALLOWED_VALUES.add("POST");
    }
    
    @Override
    protected void endElement (ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The check is an exact set lookup after the base class has filled in value; the error
        // text quotes the rejected value.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
