/*
 * Instruction priority code which, when parsed, must be "HIGH" or "NORM"; any other text fails
 * with a SAXException.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Priority2Code extends TextValue
{
    private static final long serialVersionUID = 1L;

    public Priority2Code(String value)
    {
        super(value);
    }

    public Priority2Code()
    {
    }

    private static final HashSet<String> ALLOWED_VALUES;

    static
    {
        ALLOWED_VALUES = new HashSet<String>(2);
        ALLOWED_VALUES.add("HIGH");
        ALLOWED_VALUES.add("NORM");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        // The check runs after the base class's end handling and only during parsing, so the
        // String constructor doesn't validate its argument.
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXException("Value '" + value + "' not allowed");
    }
}
