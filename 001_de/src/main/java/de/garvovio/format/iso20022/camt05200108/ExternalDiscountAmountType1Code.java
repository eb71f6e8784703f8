/*
 * Stores an XML text value and rejects it at element end with a SAXParseException, reporting the
 * parser's location, unless its length lies between 1 and 4.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalDiscountAmountType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalDiscountAmountType1Code(final String value) {
        super(value);
    }
    public ExternalDiscountAmountType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // String.length counts UTF-16 chars, so "ABCD" passes and "ABCDE" fails with the
        // max-length error.
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
