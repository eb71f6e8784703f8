/*
 * A text value holding a country code, whose text is checked against a pattern once the element
 * ends.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;
	public CountryCode(String value) {
		super(value);
	}

	public CountryCode() {
	}
	/**
	 * The pattern calls for exactly two uppercase letters from A to Z. For example, "DE" fits,
	 * while "de" and "D1" cannot match.
	 */
	private final static java.util.regex.Pattern PATTERN = java.util.regex.Pattern
			.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
