/*
 * A text value limited to a fixed set of six codes. The set is checked only when its element ends
 * during parsing, not when a value is passed to the constructor.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue
{
    private static final long serialVersionUID = 1l;

    /**
     * This constructor stores the given string without checking it against ALLOWED_VALUES.
     */
    public RemittanceLocationMethod2Code(String value)
    {
        super(value);
    }

    public RemittanceLocationMethod2Code()
    {
    }

    /**
     * The static block fills this set once; it is sized for its six entries and not changed
     * afterwards.
     */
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
    protected void endElement(ElementParser parser) throws SAXException
    {
        // The superclass runs its end-of-element handling first, then value is looked up in the
        // set. Any value not in the set, including null, raises a SAXParseException at the
        // parser's current location.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value))
        {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
