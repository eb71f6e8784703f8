/*
 * Validates a text value against a digits-only pattern once its end tag is reached, after the
 * TextValue parent has processed it.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class DunsIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

    public DunsIdentifier(String v) {
        super(v);
    }

    public DunsIdentifier() {

    }

    /**
     * The pattern describes exactly nine digits. "123456789" fits it, while eight or ten digits do
     * not.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
