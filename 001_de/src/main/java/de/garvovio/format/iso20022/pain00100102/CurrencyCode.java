/*
 * Limits currency code text to exactly three uppercase letters from A to Z. "EUR" fits that
 * pattern, while "eur" and "EU" do not.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CurrencyCode(String value) {
		super(value);
	}

	public CurrencyCode() {
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser_) throws SAXException {
		// The cast needs the parser passed in to be a TextValue.TextParser, otherwise a
		// ClassCastException is thrown before the pattern is checked.
		super.endElement(parser_);
		((TextValue.TextParser)parser_).checkPattern(PATTERN);
	}
}
