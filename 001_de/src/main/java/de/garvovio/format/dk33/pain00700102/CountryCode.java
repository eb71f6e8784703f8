/*
 * Holds a text value that must match two uppercase letters A to Z, checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

    private static final long serialVersionUID = 1L;
    
    public CountryCode(String value) {
        super(value);
    }
    
    public CountryCode() {
    }
    
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Base handling runs first, then the parser is cast to TextValue.TextParser for the
        // pattern check, so for example DE passes and de fails.
        super.endElement(parser);
        
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
    
}
