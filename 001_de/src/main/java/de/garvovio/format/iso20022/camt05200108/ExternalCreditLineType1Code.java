/*
 * Wraps an XML text value that must be 1 to 4 characters long; the check happens at element end
 * and throws a SAXParseException located by the parser.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCreditLineType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalCreditLineType1Code(final String value) {
        super(value);
    }
    public ExternalCreditLineType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The base class finishes the element first, and only then is the value's length tested;
        // the String constructor bypasses both checks.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
