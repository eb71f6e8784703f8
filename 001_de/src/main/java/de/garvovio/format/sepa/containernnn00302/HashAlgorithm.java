/*
 * Text element naming the hash algorithm; once the text is read, only the exact, case-sensitive
 * value SHA256 is accepted.
 */
package de.garvovio.format.sepa.containernnn00302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HashAlgorithm extends TextValue {
    private static final long serialVersionUID = 1L;

    public HashAlgorithm(String value) {
        super(value);
    }

    public HashAlgorithm() {
        super();
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

    static {
        ALLOWED_VALUES.add("SHA256");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // For example, "sha256" or "SHA-256" fails here, with the rejected value in the message.
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
}
