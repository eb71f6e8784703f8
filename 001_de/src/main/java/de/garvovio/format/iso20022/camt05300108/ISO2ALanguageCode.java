/*
 * Holds a language code as text that, once parsed, must match two lower-case letters.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
* Two-letter lower-case language code.
*/
public class ISO2ALanguageCode extends TextValue {
    private static final long serialVersionUID = 1;
    
    public ISO2ALanguageCode(String value) {
        super(value);
    }
    
    public ISO2ALanguageCode() {
    }

    /**
     * Accepts "de" but not "DE"; compiled once and shared by all instances.
     */
    private static final Pattern PATTERN = Pattern.compile("[a-z]{2,2}");
   
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // Base text handling runs before the pattern check, and the cast requires the parser to be
        // a TextValue.TextParser.
        super.endElement(elementParser);
        ((TextValue.TextParser)elementParser).checkPattern(PATTERN);
    }
}
