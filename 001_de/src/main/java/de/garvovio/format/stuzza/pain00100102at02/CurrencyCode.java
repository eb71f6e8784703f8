/*
 * Holds a currency code and checks its text against a three-capital-letter pattern when the
 * element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CurrencyCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public CurrencyCode(String value) {
        super(value);
    }

    public CurrencyCode() {
    }

    // [A-Z]{3,3} 
    private final static Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
    
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Runs the base handling before the pattern check; "EUR" fits the pattern, while "eur"
        // does not, since only A to Z are allowed.
        super.endElement(parser);

        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
