/*
 * A text value that must consist of exactly two decimal digits, checked against a regular
 * expression once the element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact2NumericText extends TextValue
{
    private static final long serialVersionUID = 1L;
    public Exact2NumericText(String value)
        { super(value); }
    
    public Exact2NumericText()
        { super(); }
    
    /**
     * Only ASCII 0-9 over two characters: "07" and "42" fit the pattern, while "7", "123" and "4a"
     * do not.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{2}");
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The cast requires the parser driving this element to be a TextValue.TextParser,
        // otherwise a ClassCastException is thrown.
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
    
}
