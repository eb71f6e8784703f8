/*
 * Payment method code which, when read from XML, accepts only "TRF" and rejects any other text
 * with a SAXException.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethod3Code extends TextValue
{
    private static final long serialVersionUID = 1L;

    public PaymentMethod3Code(String value)
    {
        super(value);
    }

    public PaymentMethod3Code()
    {
    }

    private static final HashSet<String> ALLOWED_VALUES;

    static
    {
        ALLOWED_VALUES = new HashSet<String>(1);
        ALLOWED_VALUES.add("TRF");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        // The check runs after the base class's end handling. A null value also fails, since
        // HashSet.contains(null) is false here. Values given to the String constructor aren't
        // checked by this class.
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXException("Value '" + value + "' not allowed");
    }
}
