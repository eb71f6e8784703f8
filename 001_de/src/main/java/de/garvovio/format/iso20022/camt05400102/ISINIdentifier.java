/*
 * Text element whose value, once the element closes, is checked against a pattern of twelve
 * upper-case letters or digits.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISINIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

    public ISINIdentifier(String value) {
        super(value);
    }

    public ISINIdentifier() {
    }

    /**
     * The bound {12,12} means exactly twelve, the same as {12}. For example, AB1234567890 fits,
     * while ab1234567890 does not.
     */
    private final static Pattern PATTERN = Pattern.compile("[A-Z0-9]{12,12}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base endElement runs first, before the pattern check. The cast assumes the parser
        // passed in is a TextValue.TextParser.
        super.endElement(parser);
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
