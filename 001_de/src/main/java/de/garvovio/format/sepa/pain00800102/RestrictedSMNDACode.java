/*
 * Accepts exactly one code, SMNDA. After the base class has handled the element, the text is
 * checked against a fixed set of allowed values.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// The HashSet match is exact and case-sensitive, so "smnda" or " SMNDA" is rejected. The
		// error carries the parser's locator so it points at the offending position.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
	}
}
