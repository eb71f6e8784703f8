/*
 * Text value for a country code. When its element ends, the inherited handling runs and then the
 * text is checked against a pattern of two capital letters A to Z.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

    private static final long serialVersionUID = 1L;

    // standard constructor

    public CountryCode(String value) {
        super(value);
    }

    // deserialisation support

    public CountryCode() {
    }

    /**
     * DE fits the pattern; de or D does not.
     */
    private static final java.util.regex.Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
