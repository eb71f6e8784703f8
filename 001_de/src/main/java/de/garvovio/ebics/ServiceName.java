/*
 * Alphanumeric code of exactly three characters; after the superclass's end handling, the two
 * checks reject shorter and longer values with a SAXParseException at the parser's location.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ServiceName extends AlphaNumericCode
{
    private static final long serialVersionUID = 1L;

    public ServiceName(String value)
    {
        super(value);
    }

    public ServiceName()
    {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() < 3)
            throw new SAXParseException("Min length of 3 undershoot.", parser.getLocator());
        if (value.length() > 3)
            throw new SAXParseException("Max length of 3 exeeded.", parser.getLocator());
    }
}
