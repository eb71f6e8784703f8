/*
 * Text value that accepts exactly one code. When its element ends, any content other than
 * NOTPROVIDED fails parsing with a SAXParseException that names the rejected value.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public OthrIdentificationCode(String value) {
        super(value);
    }

    public OthrIdentificationCode() {}

    /**
     * Lookup uses String equality, so the match is exact and case-sensitive: "NotProvided" is
     * refused.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static { ALLOWED_VALUES.add("NOTPROVIDED"); }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // This runs after the inherited end handling, on value.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException(
                "Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
