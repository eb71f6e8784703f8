/*
 * Text value restricted to an enumeration whose only member is NOTPROVIDED, validated when the
 * element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class OtherIdentification extends TextValue {

    private static final long serialVersionUID = 1;


    public OtherIdentification(String value) {
        super(value);
    }


    public OtherIdentification() {
    }


    /**
     * Filled once in the static block below. Lookup is exact and case-sensitive, so notprovided,
     * or NOTPROVIDED with a leading space, is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("NOTPROVIDED");
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Runs the inherited handling first, then rejects any value outside the set with a
        // SAXException that quotes the value.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXException("Value '" + value + "' not allowed");
    }

}
