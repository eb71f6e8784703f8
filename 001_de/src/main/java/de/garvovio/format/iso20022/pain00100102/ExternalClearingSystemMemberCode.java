/*
 * Bounds a free text code to between 1 and 35 characters, checked after the TextValue parent has
 * finished with the text.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExternalClearingSystemMemberCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalClearingSystemMemberCode(String v) {
        super(v);
    }

    public ExternalClearingSystemMemberCode() {

    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // An empty string has length 0 and fails here. A 35-character value passes, and a
        // 36-character value fails on the next check.
        if (value.length() < 1) {
            throw new SAXException("Min length of 1 undershoot.");
        }
        if (value.length() > 35) {
            throw new SAXException("Max length of 35 exeeded.");
        }
    }

}
