/*
 * Currency code text checked against a three-uppercase-letter pattern once the element ends.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Class model for 'ActiveCurrencyCode'
 */
public class ActiveCurrencyCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public ActiveCurrencyCode(String value) {
        super(value);
    }

    public ActiveCurrencyCode() {
    }

    /**
     * Requires exactly three letters A to Z, so "EUR" matches while "eur" or "EU" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The superclass finishes reading the text first, then the pattern check runs through the
        // parser cast to TextValue.TextParser.
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
}
