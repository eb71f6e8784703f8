/*
 * Code value type that accepts only the four codes in ALLOWED_VALUES and throws SAXException for
 * anything else on element end.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class ClearingChannel2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ClearingChannel2Code(String value) {
		super(value);
	}

	public ClearingChannel2Code() {
	}

	/**
	 * Matching is exact and case-sensitive, so "BOOK" passes while "book" or "BOOK " fails.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("BOOK");
		ALLOWED_VALUES.add("MPNS");
		ALLOWED_VALUES.add("RTGS");
		ALLOWED_VALUES.add("RTNS");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The plain SAXException here carries no locator, unlike the SAXParseException used by
		// ChargeBearerType1Code.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
