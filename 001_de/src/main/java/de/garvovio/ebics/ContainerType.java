/*
 * Three-character alphanumeric code limited to a fixed set of values; after the superclass's end
 * handling, the two length checks run first and the membership test in allowedTypes runs last,
 * each failure raising a SAXParseException at the parser's location.
 */
package de.garvovio.ebics;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ContainerType extends AlphaNumericCode
{
    private static final long serialVersionUID = 1L;

    public ContainerType(String value)
    {
        super(value);
    }

    public ContainerType()
    {
    }

    /**
     * Accepted values, filled once by the static block below; matching is exact String equality,
     * so "zip" is rejected.
     */
    private static final HashSet<String> allowedTypes = new HashSet<String>(3);
    static
    {
        allowedTypes.add("SVC");
        allowedTypes.add("XML");
        allowedTypes.add("ZIP");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        // Because length is checked first, a value like "ZI" reports the length error rather than
        // the not-allowed one.
        if (value.length() < 3)
            throw new SAXParseException("Min length of 3 undershoot.", parser.getLocator());
        if (value.length() > 3)
            throw new SAXParseException("Max length of 3 exeeded.", parser.getLocator());
        if (!allowedTypes.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
}
