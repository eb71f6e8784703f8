/*
 * Stores an XML text value limited to 1 to 4 characters; the check runs as the element closes and
 * reports failures as a SAXParseException located by the parser.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalTaxAmountType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalTaxAmountType1Code(final String value) {
        super(value);
    }
    public ExternalTaxAmountType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // "ABCD" passes this upper bound with length 4, while "ABCDE" is rejected with length 5.
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
