/*
 * Holds a text value constrained by a pattern of one to five ASCII digits, checked when parsing of
 * the element ends.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max5NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max5NumericText(String value) {
        super(value);
    }
    public Max5NumericText() {
    }

    /**
     * Compiled once and shared by every instance; for example 0 and 99999 fit the pattern, while
     * 100000 has six digits.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextParser) parser).checkPattern(PATTERN);
    }
}
