/*
 * Alphanumeric code that must be at least three characters long; only this lower bound is checked
 * here, after the superclass's end handling.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ServiceOption extends AlphaNumericCode
{
    private static final long serialVersionUID = 1L;

    public ServiceOption(String value)
    {
        super(value);
    }

    public ServiceOption()
    {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() < 3)
            throw new SAXParseException("Min length of 3 undershoot.", parser.getLocator());
    }
}
