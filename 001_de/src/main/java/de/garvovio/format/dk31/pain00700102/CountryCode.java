/*
 * Text value that must be a two-letter country code made of capital letters.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(String text) {
		super(text);
	}

	public CountryCode() {
	}

	/**
	 * Exactly two characters from A to Z, so lower-case input such as de is rejected.
	 */
	private final static Pattern PATTERN = Pattern.compile("[A-Z]{2,2}"); 

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
