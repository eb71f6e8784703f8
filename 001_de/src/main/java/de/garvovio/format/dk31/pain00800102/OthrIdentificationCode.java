/*
 * Restricts a text value to a fixed set of allowed strings, here holding one entry, and rejects
 * anything else when the element closes.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue
{
    private static final long serialVersionUID = 1L;
    public OthrIdentificationCode(String value) {
        super(value);
    }
    public OthrIdentificationCode() {}
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1); 
    static 
    {
        ALLOWED_VALUES.add("NOTPROVIDED");
    };
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        // The check runs after the superclass finishes, so it sees the value as left there; a null
        // value also fails, because the set holds no null, and for example 'ABC' yields "Value
        // 'ABC' not allowed" at the parser's location.
        if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
}
