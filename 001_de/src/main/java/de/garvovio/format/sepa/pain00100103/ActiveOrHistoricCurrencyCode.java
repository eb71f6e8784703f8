/*
 * Three-letter currency code text whose content is checked against a pattern once its element
 * ends.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
	}

	/**
	 * Matches exactly three uppercase ASCII letters, such as EUR or USD; eur and EU fail.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent's end handling runs before the pattern check.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
