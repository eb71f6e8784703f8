package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Code allocated to a country by the International Organization for Standardization (ISO 3166).
 */
public class CountryCode extends de.garvovio.ebics.TextValue {

    private static final long serialVersionUID = 1L;

    /**
     * Code allocated to a country by the International Organization for Standardization (ISO 3166).
     * @param value Code allocated to a country by the International Organization for Standardization (ISO 3166).
     */
    public CountryCode(String value) {
        super(value);
    }

    /**
     * Default constructor.
     */
    public CountryCode() {
    }

    /**
     * Exactly two uppercase letters A to Z, for example "DE"; lowercase such as "de" never
     * matches.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

    /**
     * The base class runs before the pattern check. The cast assumes the parser passed in is a
     * TextValue.TextParser.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
