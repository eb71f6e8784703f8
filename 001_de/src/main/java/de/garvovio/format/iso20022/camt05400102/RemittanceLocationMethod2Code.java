/*
 * Holds a remittance location method as text and, when parsed, accepts only the six codes in
 * ALLOWED_VALUES.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 
 * ISO20022 Element
 * type: RemittanceLocationMethod2Code
 */
public class RemittanceLocationMethod2Code extends TextValue {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Stores the given text without checking it against ALLOWED_VALUES; only endElement performs
     * that check.
     */
    public RemittanceLocationMethod2Code(String value) {
        super(value);
    }

    public RemittanceLocationMethod2Code() {}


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
    protected void endElement(ElementParser parser) throws SAXException {
        // The parent's endElement runs first, and the membership test then reads value. The test
        // is case-sensitive, so "post" fails where "POST" passes, and any failing text throws with
        // the parser's locator position.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }


}
