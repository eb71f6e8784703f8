/*
 * Holds a currency code as text and, once its element has ended, hands it to checkPattern with a
 * pattern of exactly three capital letters.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Three upper-case letters identifying the currency, such as per ISO 4217.
 */
public class CurrencyCode extends TextValue {
private static final long serialVersionUID = 1L;

public CurrencyCode(String value) {
    super(value);
}

public CurrencyCode() {
}

/**
 * "EUR" matches, while "eur" or "EURO" do not.
 */
private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

@Override
protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
}
}
