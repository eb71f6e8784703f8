/*
 * Text element whose value must be 1 to 256 characters long; the value is checked only after the
 * inherited end-of-element handling, and a value outside that range raises a SAXParseException
 * carrying the parser's locator.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * String with a length of 1 to 256 characters.
 */
public class BoundedString extends TextValue
{
    private static final long serialVersionUID = 1L;

    public BoundedString(String value)
    {
        super(value);
    }

    public BoundedString()
    {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() < 1)
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 256)
            throw new SAXParseException("Max length of 256 exeeded.", parser.getLocator());
    }
}
