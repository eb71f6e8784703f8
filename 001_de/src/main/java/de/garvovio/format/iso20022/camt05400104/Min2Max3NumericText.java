/*
 * Numeric text type of two or three digits, validated when its XML element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min2Max3NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Min2Max3NumericText(String value) {
        super(value);
    }
    public Min2Max3NumericText() {
    }

    /**
     * Requires 2 or 3 digits. "5" is too short, while "05" and "123" fit the pattern.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{2,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base class must finish first so that the parsed text exists. The cast assumes the
        // parser given here is a TextParser; any other parser throws ClassCastException.
        super.endElement(parser);
        ((TextParser) parser).checkPattern(PATTERN);
    }
}
