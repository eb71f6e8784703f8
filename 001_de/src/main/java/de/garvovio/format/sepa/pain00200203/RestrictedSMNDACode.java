/*
 * Code value limited to a fixed set of strings and checked at the end of its element.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RestrictedSMNDACode extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public RestrictedSMNDACode(String value) {
		super(value);
	}

	public RestrictedSMNDACode() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(1);
		ALLOWED_VALUES.add("SMNDA");
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);	
		// Only the exact, case-sensitive text SMNDA passes. Any other value throws a
		// SAXParseException carrying the parser's locator, and so does a null value, since
		// HashSet.contains(null) is false for this set.
		if (!ALLOWED_VALUES.contains(value)) throw new org.xml.sax.SAXParseException("Value '"+value+"' not allowed", parser.getLocator());;
	}
}
