/*
 * Wraps an XML text value allowed from 1 to 35 characters, validated when its element ends and
 * rejected with a SAXParseException located by the parser.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalLocalInstrument1Code(final String value) {
        super(value);
    }
    public ExternalLocalInstrument1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // A 35-character value passes, but a 36-character value is rejected here; the String
        // constructor skips these checks.
        if (value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
        }
    }
}
