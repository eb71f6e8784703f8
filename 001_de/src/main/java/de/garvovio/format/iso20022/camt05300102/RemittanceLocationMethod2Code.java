/*
 * A text code limited to six fixed values, checked when its element ends during parsing.
 */
package de.garvovio.format.iso20022.camt05300102;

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
		super();
	}

	/**
	 * Filled once in the static block. Lookups are exact string matches, so a lower-case value
	 * such as post is rejected.
	 */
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
		// The superclass handler runs first, and only then is value tested. Any value outside the
		// set stops parsing with a SAXParseException that carries the parser's current location.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
