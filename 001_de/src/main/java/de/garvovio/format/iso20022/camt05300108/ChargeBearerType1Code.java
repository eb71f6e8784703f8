/*
 * Holds a code naming who bears the charges and rejects any parsed value outside the four allowed
 * codes.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeBearerType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChargeBearerType1Code(String value) {
		super(value);
	}

	public ChargeBearerType1Code() {
	}

	/**
	 * Filled once in the static block. Lookups are exact and case-sensitive, so a lowercase code
	 * is refused.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("DEBT");
		ALLOWED_VALUES.add("CRED");
		ALLOWED_VALUES.add("SHAR");
		ALLOWED_VALUES.add("SLEV");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement so it tests the parsed text. A null value is also outside
		// the set and throws with the parser's location.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
