/*
 * Holds the payment method code as text and, while parsing, accepts only the single value listed
 * in ALLOWED_VALUES.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSCTCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public PaymentMethodSCTCode(String value) {
        super(value);
    }

    public PaymentMethodSCTCode() {
        super();
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

    static {
        ALLOWED_VALUES.add("TRF");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Checked after super.endElement. Any other value, such as lowercase 'trf', empty text or
        // null, throws a SAXParseException that carries the parser's location. The String
        // constructor does no such check.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed",
                    parser.getLocator());
        }
    }
}
