/*
 * Wraps an XML text value and, as the element closes, raises a SAXParseException at the parser's
 * location when the value is empty or exceeds 4 characters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalFinancialInstrumentIdentificationType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalFinancialInstrumentIdentificationType1Code(final String value) {
        super(value);
    }
    public ExternalFinancialInstrumentIdentificationType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The validation runs only on parsed input; values built through the String constructor
        // are not checked by this class.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
