/*
 * Checks a currency code text value against a three-letter pattern when its element closes.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyCode(String value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyCode() {
    }

    /**
     * Three uppercase letters: for example USD matches, while usd or a two-letter code does not.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
