/*
 * Text value restricted to four letters or digits. When the element closes, the base end handling
 * runs first, and then the text parser checks the value against the pattern.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    public Exact4AlphaNumericText(String value) {
        super(value);
    }

    public Exact4AlphaNumericText() {
    }
    
    /**
     * Compiled once and shared by every instance; the class allows ASCII letters of either case
     * and digits, four in a row, such as AB12.
     */
    private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");
    
    @Override
    protected void endElement(ElementParser parser)
        throws SAXException
    {
        // The pattern check below casts the parser to TextParser, so any other parser type raises
        // ClassCastException.
        super.endElement(parser);

        ((TextParser)parser).checkPattern(PATTERN);
    }

}
