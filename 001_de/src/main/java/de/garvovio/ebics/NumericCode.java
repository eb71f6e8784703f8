/*
 * Digit-only code of 2 to 3 characters; after the superclass ends the element, length is checked
 * first and the digit pattern second, through the parser cast to TextParser, so "1" fails on
 * length and "1a" fails on the pattern.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Numeric code of 2 to 3 digits. */
public class NumericCode extends TextValue
{
    private static final long serialVersionUID = 1L;

    public NumericCode(String value)
    {
        super(value);
    }

    public NumericCode()
    {
    }

    private static final Pattern pattern = Pattern.compile("[0-9]*");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() < 2)
            throw new SAXParseException("Min length of 2 undershoot.", parser.getLocator());
        if (value.length() > 3)
            throw new SAXParseException("Max length of 3 exeeded.", parser.getLocator());
        ((TextParser)parser).checkPattern(pattern);
    }
}
