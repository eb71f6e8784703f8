/*
 * Holds a text code that is accepted in parsed input only when it is exactly DD or TRF. A value
 * given to the String constructor is not checked.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSEPACode extends TextValue {

    private static final long serialVersionUID = 1L;

    public PaymentMethodSEPACode(String value) {
        super(value);
    }

    public PaymentMethodSEPACode() { }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
    static {
        ALLOWED_VALUES.add("DD"); 
        ALLOWED_VALUES.add("TRF"); 
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The base endElement runs before the test. Matching is case-sensitive, so trf fails. A
        // null value also fails, because HashSet.contains returns false for it.
        if  ( !ALLOWED_VALUES.contains(value) ) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
}
