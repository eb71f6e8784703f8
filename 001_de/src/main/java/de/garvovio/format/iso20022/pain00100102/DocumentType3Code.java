/*
 * Limits a text value to six fixed four-letter codes. The TextValue parent reads the text, and
 * endElement throws a SAXException for anything outside the set.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType3Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public DocumentType3Code(String v) {
        super(v);
    }

    public DocumentType3Code() {

    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

    static {
        ALLOWED_VALUES.add("DISP");
        ALLOWED_VALUES.add("FXDR");
        ALLOWED_VALUES.add("PUOR");
        ALLOWED_VALUES.add("RADM");
        ALLOWED_VALUES.add("RPIN");
        ALLOWED_VALUES.add("SCOR");

    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // Membership is tested with exact string equality. For example, "DISP" passes but "Disp"
        // is rejected with a message that quotes the offending value.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
