/*
 * Restricts a text value to a fixed set of eleven four-letter codes. The TextValue parent handles
 * the text, and endElement then rejects any value outside the set with a SAXException.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public DocumentType2Code(String v) {
        super(v);
    }

    public DocumentType2Code() {

    }

    /**
     * The static block below fills this set once, and the code only reads it afterwards. The
     * capacity of 11 equals the number of codes added.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);

    static {
        ALLOWED_VALUES.add("CINV");
        ALLOWED_VALUES.add("CMCN");
        ALLOWED_VALUES.add("CNFA");
        ALLOWED_VALUES.add("CREN");
        ALLOWED_VALUES.add("DEBN");
        ALLOWED_VALUES.add("DISP");
        ALLOWED_VALUES.add("DNFA");
        ALLOWED_VALUES.add("HIRI");
        ALLOWED_VALUES.add("MSIN");
        ALLOWED_VALUES.add("SBIN");
        ALLOWED_VALUES.add("SOAC");

    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // Matching is exact and case-sensitive. "CINV" passes, while "cinv" or "CINV " with a
        // trailing space fail. The check runs only after super.endElement has processed the text.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
