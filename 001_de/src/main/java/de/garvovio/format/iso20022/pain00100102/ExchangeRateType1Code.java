/*
 * Accepts only three rate type codes. The TextValue parent processes the text first, and
 * endElement rejects anything else with a SAXException.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExchangeRateType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExchangeRateType1Code(String v) {
        super(v);
    }

    public ExchangeRateType1Code() {

    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

    static {
        ALLOWED_VALUES.add("AGRD");
        ALLOWED_VALUES.add("SALE");
        ALLOWED_VALUES.add("SPOT");

    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // The comparison is exact, so "SPOT" is accepted while "spot" or "SPOT " throws, with the
        // value quoted in the message.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
