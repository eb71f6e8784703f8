/*
 * Text value restricted to three digits. When the element closes, the base end handling runs
 * first, and then the text parser checks the value against a three-digit pattern.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact3NumericText
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    public Exact3NumericText(String value) {
        super(value);
    }

    public Exact3NumericText() {
    }
    
    /**
     * Compiled once and shared by every instance; [0-9]{3} describes three digits in a row, such
     * as 042.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{3}");
    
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
