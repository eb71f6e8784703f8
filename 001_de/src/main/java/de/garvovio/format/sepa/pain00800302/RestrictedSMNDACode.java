/*
 * Code text whose only accepted value is "SMNDA". After the base endElement, the value is looked
 * up in a one-entry set, and anything else raises a SAXParseException at the parser's locator. A
 * null value also fails, because HashSet.contains(null) is false when the set holds no null.
 */
package de.garvovio.format.sepa.pain00800302;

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
	}

	private static final HashSet<String> ALLOWED_VALUES;
	
	static {
		ALLOWED_VALUES = new HashSet<String>(1);
		ALLOWED_VALUES.add("SMNDA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
