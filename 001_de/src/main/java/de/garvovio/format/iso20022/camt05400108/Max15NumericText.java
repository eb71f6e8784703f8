/*
 * Holds a text value constrained by a pattern of one to fifteen ASCII digits, checked when parsing
 * of the element ends.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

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
     * Compiled once and shared by every instance; the class admits only 0 to 9, with no sign, so
     * leading zeros as in 007 still fit.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextParser) parser).checkPattern(PATTERN);
    }
}
