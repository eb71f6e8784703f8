/*
 * Numeric text of 1 to 15 digits, validated through the text parser's checkPattern after the base
 * end handling.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Representation of an up to 15 character field
 * Pattern [0-9]{1,15}.
 * 
 */
public class Max15NumericText extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max15NumericText(String value) {
        super(value);
    }

    public Max15NumericText() {
        // Empty.
    }
    
    /**
     * Compiled once and shared by all instances; it describes one to fifteen characters from 0 to
     * 9, with no sign, point or space.
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
    
    @Override
    protected void endElement(ElementParser aParser) throws SAXException {
        super.endElement(aParser);
        ((TextValue.TextParser) aParser).checkPattern(PATTERN);
    }

}
