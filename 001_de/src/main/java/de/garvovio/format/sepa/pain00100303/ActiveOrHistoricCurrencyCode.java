/*
 * Text value for a currency code, checked against a pattern once the text has been read.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
		super();
	}
	
	/**
	 * Three upper-case ASCII letters: 'EUR' fits, but 'eur' does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
