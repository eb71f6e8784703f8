/*
 * Holds a currency code as text and, when its element ends, checks it against a pattern of three
 * uppercase letters.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyCode(String value) {
        super(value);
    }

    /**
     * For Parser internal use
     */
    public ActiveOrHistoricCurrencyCode() {
    }

    /**
     * "EUR" fits, while "eur" does not, because the class admits only A to Z.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        super.endElement(par);
        ((TextValue.TextParser) par).checkPattern(PATTERN);
    }

}
