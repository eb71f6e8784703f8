/*
 * A text value that must be one to three digits, checked when its element closes.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max3NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max3NumericText(String value) {
        super(value);
    }
    public Max3NumericText() {
    }

    /**
     * Allows 1 to 3 ASCII digits with no sign. "0" and "999" fit the pattern; "1000" does not.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{1,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base class runs first so that value is set. The cast that follows requires the
        // parser to be a TextParser, or it throws ClassCastException.
        super.endElement(parser);
        ((TextParser) parser).checkPattern(PATTERN);
    }
}
