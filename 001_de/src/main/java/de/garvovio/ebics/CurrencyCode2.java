/*
 * Parses a currency code from condensed element text and rejects it unless it is exactly three
 * uppercase letters.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * An ISO 4217 currency code of three uppercase letters, such as "EUR".
 */
public class CurrencyCode2 extends TextValue {

	private static final long serialVersionUID = 1L;

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3}");

	public CurrencyCode2() {
	}

	public CurrencyCode2(String value) {
		super(value);
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((TextValue.TextParser) parser).getCondensed();
		// For example "EUR" passes, while "eur" or "EURO" fail the pattern check.
		parser.checkPattern(value, PATTERN);
	}
}
