/*
 * Parses a country code as text and, once its element closes, checks the text against a
 * two-uppercase-letter pattern through the parser.
 */
package de.garvovio.format.iso20022.acmt01400102;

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
    
    /**
     * Exactly two characters from A to Z: DE fits, while de or DEU does not.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
    
    @Override
    protected void endElement (ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The cast needs the parser to be a TextValue.TextParser; any other ElementParser would
        // throw ClassCastException here.
        TextValue.TextParser tp = (TextValue.TextParser)parser;
        tp.checkPattern(PATTERN);
    }
}
