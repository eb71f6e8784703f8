/*
 * Text element for a currency code, checked against a pattern after its content ends.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyCode(String value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyCode() {
        super();
    }

    /**
     * Exactly three uppercase letters A to Z, such as "EUR"; a lowercase "eur" contains no match
     * at all.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // The base end handling runs first, and the cast below requires the parser to be a
        // TextValue.TextParser.
        super.endElement(parser);

        ((TextValue.TextParser)parser).checkPattern(PATTERN);

    }
}
