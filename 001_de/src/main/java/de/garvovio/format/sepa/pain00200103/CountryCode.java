/*
 * Text value for a country code, checked against PATTERN when its element ends.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public CountryCode(String value) {
        super(value);
    }

    public CountryCode() {
    }

    /**
     * Exactly two characters from A to Z: "DE" fits the pattern, while "D" and "de" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base text handling runs first, so the check sees the finished value. The cast
        // assumes the parser is a TextValue.TextParser.
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
