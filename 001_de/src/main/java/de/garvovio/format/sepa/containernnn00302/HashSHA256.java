/*
 * Text element for a hash value whose content must be exactly 64 characters, the length of a
 * SHA-256 digest written in hex.
 */
package de.garvovio.format.sepa.containernnn00302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HashSHA256 extends TextValue {
    private static final long serialVersionUID = 1L;

    public HashSHA256(String value) {
        super(value);
    }

    public HashSHA256() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Only the length is checked, not the characters, so any 64-character string passes, while
        // 63 or 65 characters fail.
        if (value.length() < 64)
            throw new SAXParseException("Min length of " + 64 + " undershoot.", parser.getLocator());
        if (value.length() > 64)
            throw new SAXParseException("Max length of " + 64 + " exeeded.", parser.getLocator());
    }
}
