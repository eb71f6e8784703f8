/*
 * Numeric text type of three or four digits, validated when its XML element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min3Max4NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Min3Max4NumericText(String value) {
        super(value);
    }
    public Min3Max4NumericText() {
    }

    /**
     * Requires 3 or 4 digits. "12" is too short, while "123" and "1234" fit the pattern.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{3,4}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base handling runs first so the text is set, then the text is checked against
        // PATTERN. A parser that is not a TextParser fails the cast with ClassCastException.
        super.endElement(parser);
        ((TextParser) parser).checkPattern(PATTERN);
    }
}
