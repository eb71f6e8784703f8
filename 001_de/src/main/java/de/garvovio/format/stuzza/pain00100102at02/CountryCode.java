/*
 * Text value for a country code, checked against a two-uppercase-letter pattern once parsing of
 * the element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public CountryCode(String value) {
		super(value);
	}

	public CountryCode() {
		super();
	}

	/**
	 * For example "AT" fits this pattern, while "at" or "AUT" does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
