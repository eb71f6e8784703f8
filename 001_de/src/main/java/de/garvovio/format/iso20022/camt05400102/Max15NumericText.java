/*
 * Text element whose value, after the base endElement finishes, is checked against a pattern of
 * one to fifteen digits.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max15NumericText(String value) {
        super(value);
    }

    public Max15NumericText() {
    }

    /**
     * The pattern describes only ASCII digits, at least one and at most fifteen, with leading
     * zeros such as 007 allowed and no sign, point or spaces.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The cast assumes the parser passed in is a TextValue.TextParser.
        super.endElement(parser);
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
