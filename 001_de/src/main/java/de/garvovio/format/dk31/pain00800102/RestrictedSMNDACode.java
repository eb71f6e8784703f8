/*
 * Holds a code text and, when its element ends, rejects any value other than SMNDA with a
 * SAXParseException carrying the parser's location.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Restricted to the value "SMNDA".
 */
public class RestrictedSMNDACode extends TextValue {
	private static final long serialVersionUID = 1L;

	public RestrictedSMNDACode(String value) {
		super(value);
	}

	public RestrictedSMNDACode() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SMNDA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so smnda fails; a null value also fails and is
		// reported as Value 'null' not allowed.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
