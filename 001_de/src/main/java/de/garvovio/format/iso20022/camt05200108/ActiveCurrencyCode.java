/*
 * Holds a currency code as text and checks it against a pattern when its element closes.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Code allocated to a currency by a maintenance agency.
 */
public class ActiveCurrencyCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public ActiveCurrencyCode(String value) {
        super(value);
    }
    public ActiveCurrencyCode() { super(); }

    /**
     * Requires uppercase letters A to Z in a run of three. For example, EUR fits, while eur and EU
     * do not.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
}
