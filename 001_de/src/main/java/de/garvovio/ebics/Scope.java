/*
 * Alphanumeric code of 2 to 3 characters; both bounds are checked after the superclass's end
 * handling, and each failure raises a SAXParseException at the parser's location, so "A" and
 * "ABCD" are rejected.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Scope code of 2 to 3 characters.
 */
public class Scope extends AlphaNumericCode
{
    private static final long serialVersionUID = 1L;

    public Scope(String value)
    {
        super(value);
    }

    public Scope()
    {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() < 2)
            throw new SAXParseException("Min length of 2 undershoot.", parser.getLocator());
        if (value.length() > 3)
            throw new SAXParseException("Max length of 3 exeeded.", parser.getLocator());
    }
}
