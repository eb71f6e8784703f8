/*
 * Text value restricted to six codes. The constructors accept any string, but when a parsed
 * element ends the text is checked against ALLOWED_VALUES, and any other value makes it throw a
 * SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue
{
    private static final long serialVersionUID = 1L;

    public RemittanceLocationMethod2Code(String value)
    {
        super(value);
    }

    public RemittanceLocationMethod2Code()
    {
        super();
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
    static
    {
        ALLOWED_VALUES.add("EDIC");
        ALLOWED_VALUES.add("EMAL");
        ALLOWED_VALUES.add("FAXI");
        ALLOWED_VALUES.add("POST");
        ALLOWED_VALUES.add("SMSM");
        ALLOWED_VALUES.add("URID");
    }

    @Override
	protected void endElement(ElementParser parser)
        throws SAXException
    {
        // The superclass runs first, so the check sees the finished text; matching is exact and
        // case-sensitive, and a null value is not in the set either.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser
                .getLocator());
    }
}
