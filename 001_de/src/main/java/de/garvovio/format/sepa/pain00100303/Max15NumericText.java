/*
 * Text value whose parsed content is checked against a pattern of one to fifteen decimal digits.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

    public Max15NumericText(String value) {
        super(value);
    }

    public Max15NumericText() {}

    /**
     * For example, "007" and "123456789012345" fit; "12a" or a sixteenth digit does not.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The cast requires the parser to be a TextValue.TextParser; the pattern check follows the
        // inherited end handling.
        super.endElement(parser);
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
