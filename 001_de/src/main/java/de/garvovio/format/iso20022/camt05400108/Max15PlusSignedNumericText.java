/*
 * Holds a text value constrained by a pattern of an optional plus sign followed by one to fifteen
 * ASCII digits, checked when parsing ends.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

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
     * The sign part allows zero or one plus, so both 42 and +42 fit the pattern, while a minus
     * sign is not part of it.
     */
    private final static Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextParser) parser).checkPattern(PATTERN);
    }
}
