/*
 * Text token of 1 to 10 characters made only of lowercase letters, digits and dots; the length
 * checks run before the pattern check, which the parser, cast to TextParser, performs.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LowerCaseToken extends TextValue
{
    private static final long serialVersionUID = 1L;

    public LowerCaseToken(String value)
    {
        super(value);
    }

    public LowerCaseToken()
    {
    }

    /**
     * The star quantifier also matches the empty string, so the minimum length rests on the
     * explicit check in endElement.
     */
    private static final Pattern pattern = Pattern.compile("[a-z\\.0-9]*");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() < 1)
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 10)
            throw new SAXParseException("Max length of 10 exeeded.", parser.getLocator());
        ((TextParser)parser).checkPattern(pattern);
    }
}
