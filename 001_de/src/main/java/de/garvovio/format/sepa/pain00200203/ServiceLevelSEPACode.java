/*
 * Code value that accepts a single fixed string, checked when its element ends.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ServiceLevelSEPACode extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ServiceLevelSEPACode(String value) {
		super(value);
	}

	public ServiceLevelSEPACode() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(1);
		ALLOWED_VALUES.add("SEPA");
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);	
		// Only the exact text SEPA passes. 'sepa' or any other value throws a SAXParseException
		// carrying the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) throw new org.xml.sax.SAXParseException("Value '"+value+"' not allowed", parser.getLocator());;
	}
}
