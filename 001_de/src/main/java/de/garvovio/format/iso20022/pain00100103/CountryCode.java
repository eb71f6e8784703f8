/*
 * Text value for a country code that must match a pattern of exactly two capital letters A to Z
 * once its element ends.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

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

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The cast requires the parser to be a TextParser, or it throws ClassCastException.
		TextParser textParser = (TextParser) parser;
		textParser.checkPattern(PATTERN);
	}
}
