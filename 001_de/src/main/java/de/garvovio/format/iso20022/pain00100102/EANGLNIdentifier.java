/*
 * Checks a text value against a fixed-length digit pattern when the element ends, after the
 * TextValue parent has handled the text.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class EANGLNIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

    public EANGLNIdentifier(String v) {
        super(v);
    }

    public EANGLNIdentifier() {

    }

    /**
     * The pattern describes exactly thirteen digits. A twelve-digit value does not fit, and
     * neither does one containing letters.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{13,13}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
