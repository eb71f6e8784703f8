/*
 * Text element whose value, once the element closes, is checked against a pattern of an optional
 * plus sign followed by one to fifteen digits.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15PlusSignedNumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max15PlusSignedNumericText(String value) {
        super(value);
    }

    public Max15PlusSignedNumericText() {
    }

    /**
     * The {0,1} makes the plus optional, so +42 and 42 both fit. A minus sign is not in the
     * pattern, and the sign does not count toward the fifteen digits.
     */
    private final static Pattern PATTERN = Pattern.compile("[+]{0,1}[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base endElement runs first, then the cast parser applies the pattern.
        super.endElement(parser);
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
