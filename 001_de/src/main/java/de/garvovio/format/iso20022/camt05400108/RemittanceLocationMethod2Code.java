/*
 * Text value limited to a fixed set of six four-letter method codes, checked when a parsed element
 * closes.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code for the method used to send remittance advice.
 */
public class RemittanceLocationMethod2Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public RemittanceLocationMethod2Code(String value) {
        super(value);
    }

    public RemittanceLocationMethod2Code() {
    }

    /**
     * Filled once in the static block below and sized for its six entries.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

    static {
        ALLOWED_VALUES.add("EDIC");
        ALLOWED_VALUES.add("EMAL");
        ALLOWED_VALUES.add("FAXI");
        ALLOWED_VALUES.add("POST");
        ALLOWED_VALUES.add("SMSM");
        ALLOWED_VALUES.add("URID");
    }

    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
        super.endElement(elementParser);
        // this.value is checked after the superclass handler has run. Any text outside the set
        // fails, and so does a null value, because HashSet.contains returns false for it. For
        // example, the text MAIL gives the message "Value 'MAIL' not allowed" at the parser's
        // locator position.
        if (!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value + "' not allowed", elementParser.getLocator());
        }
    }
}
