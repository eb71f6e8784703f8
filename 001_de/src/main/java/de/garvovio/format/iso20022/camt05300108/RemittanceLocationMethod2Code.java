/*
 * Holds a text code that is restricted to a fixed set of six values. The check runs only when
 * parsing finishes the element, so values passed to the String constructor are not checked here.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public RemittanceLocationMethod2Code(String value) {
		super(value);
	}
	
	public RemittanceLocationMethod2Code() {
		
	}
    
    private static final HashSet<String> ALLOWED_VALUES;
    static {
    	ALLOWED_VALUES = new HashSet<String>(6);
    	ALLOWED_VALUES.add("EDIC");
    	ALLOWED_VALUES.add("EMAL");
    	ALLOWED_VALUES.add("FAXI");
    	ALLOWED_VALUES.add("POST");
    	ALLOWED_VALUES.add("SMSM");
    	ALLOWED_VALUES.add("URID");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	super.endElement(parser);
    	// super.endElement runs first, and then value is compared with the set. Any other string
    	// throws with the parser's location; a null value also throws, because contains(null) is
    	// false.
    	if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    	}
    }
}
