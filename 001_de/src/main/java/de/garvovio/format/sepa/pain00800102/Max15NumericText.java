/*
 * Text element whose content, after the base end handling, is checked against a pattern of one to
 * fifteen ASCII digits.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_Max15NumericText
 *
 */
public class Max15NumericText extends TextValue {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public Max15NumericText(String value) {
        super(value);
    }

    /** 
     * Default constructor.
     */
    public Max15NumericText() {
        super();
    }

    /**
     * Pattern check
     */
    private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    /**
     * @see TextValue#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Base handling comes first. The parser is then cast to TextValue.TextParser, so any other
        // parser kind ends in a ClassCastException. By the pattern, "007" fits, while sixteen
        // digits, "-5" or "1.5" do not.
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
}
