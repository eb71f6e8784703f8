/*
 * Restricts a currency code to a fixed set of allowed values and rejects anything else when its
 * element closes.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyCodeEUR(String value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyCodeEUR() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("EUR");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The check is an exact, case-sensitive set lookup, so eur is rejected with a
        // SAXParseException that carries the parser's locator for the error position.
        if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }

}
