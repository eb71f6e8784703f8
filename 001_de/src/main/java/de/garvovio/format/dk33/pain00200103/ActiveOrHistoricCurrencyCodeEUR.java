/*
 * Text value that accepts only the string EUR. After the inherited end handling, any other value
 * raises a SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {

    private static final long serialVersionUID = 1L;

    // standard constructor

    public ActiveOrHistoricCurrencyCodeEUR(String value) {
        super(value);
    }

    // deserialisation support

    public ActiveOrHistoricCurrencyCodeEUR() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("EUR");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // A value of USD fails with the message Value 'USD' not allowed. A null value also fails,
        // because the set holds no null.
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }

}
