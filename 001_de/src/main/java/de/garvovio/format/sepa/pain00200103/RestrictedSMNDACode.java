/*
 * Holds a code text that must be exactly "SMNDA": after the base end handling fills the value,
 * endElement rejects anything else with a SAXParseException carrying the parser's location.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Financial institution identification code
 */
public class RestrictedSMNDACode extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
	public RestrictedSMNDACode(String value) {
		super(value);
	}
	
	public RestrictedSMNDACode() {
		// Default constructor
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SMNDA");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The set lookup is case-sensitive and also fails for a null value, so "smnda" or missing
		// text throws too.
		if(!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}
}
