/*
 * A text value that must be exactly four ASCII letters or digits, checked against a pattern when
 * the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText extends TextValue
{
    private static final long serialVersionUID = 1L;
    public Exact4AlphaNumericText(String value)
        { super(value); }
    
    public Exact4AlphaNumericText()
        { super(); }
    
    /**
     * Upper and lower case letters both count: "AB12" and "ab3Z" fit the pattern, while "AB1" and
     * "AB-1" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The cast assumes a TextValue.TextParser is driving this element; any other parser type
        // fails with a ClassCastException.
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
    
}
