/*
 * Text value for the payment method code, whose parse step rejects every value except DD.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Allowed values: DD
 */
public class PaymentMethod2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PaymentMethod2Code(String value) {
		// This constructor does no check; only endElement validates the value.
		super(value);
	}
	
	/**
	 * Empty constructor; only for use for parsing.
	 */
	public PaymentMethod2Code() {
		super();
	}

 
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
	    ALLOWED_VALUES.add("DD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass runs first. After that call, value is read, and anything other than DD,
		// null included, raises a SAXParseException located through the parser.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
		      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());			
		}	
	}

}
