/*
 * Text value for a currency code. When its element ends, the inherited handling runs and then the
 * text is checked against a pattern of three capital letters A to Z.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

    private static final long serialVersionUID = 1L;

    // standard constructor

    public ActiveOrHistoricCurrencyCode(String value) {
        super(value);
    }

    // deserialisation support

    public ActiveOrHistoricCurrencyCode() {
    }

    /**
     * For example, USD fits the pattern, while usd or US does not.
     */
    private static final java.util.regex.Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
