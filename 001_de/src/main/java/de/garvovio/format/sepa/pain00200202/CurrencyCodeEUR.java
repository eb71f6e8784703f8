/*
 * A text value limited to a fixed set of allowed strings, checked after the inherited end handling
 * has run.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class CurrencyCodeEUR extends TextValue {

private static final long serialVersionUID = 1L;

public CurrencyCodeEUR(String value) {
    super(value);
}

public CurrencyCodeEUR() {}

/**
 * The set holds only "EUR" and is filled once in the static block below.
 */
private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
static {
    ALLOWED_VALUES.add("EUR");
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Runs first so that the inherited value is set before the check reads it.
    super.endElement(parser);
    // A value such as "USD" throws "Value 'USD' not allowed"; a null value also throws, since
    // HashSet.contains(null) is false here.
    if (!ALLOWED_VALUES.contains(value)) {
        throw new SAXException("Value '" + value + "' not allowed");
    }
}

}
