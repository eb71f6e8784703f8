/*
 * Text value for a frequency code, accepted only if at element end it exactly matches one of eight
 * fixed codes. Any other text stops the parse with a SAXParseException that names the rejected
 * value.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Frequency code; only the listed values are accepted.
 * 
 */
public class Frequency1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public Frequency1Code(String value) {
        super(value);
    }

    public Frequency1Code() {
        super();
    }

    /**
     * Shared by all instances and filled once by the static block below, which must stay after
     * this declaration so the set exists when the block runs.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);

    static {
        ALLOWED_VALUES.add("ADHO");
        ALLOWED_VALUES.add("DAIL");
        ALLOWED_VALUES.add("INDA");
        ALLOWED_VALUES.add("MIAN");
        ALLOWED_VALUES.add("MNTH");
        ALLOWED_VALUES.add("QURT");
        ALLOWED_VALUES.add("WEEK");
        ALLOWED_VALUES.add("YEAR");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // contains compares with String.equals, so matching is case-sensitive: "MNTH" passes and
        // "mnth" fails.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
