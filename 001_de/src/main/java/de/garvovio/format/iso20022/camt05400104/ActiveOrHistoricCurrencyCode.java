/*
 * Text value for a currency code, checked against a pattern of exactly three uppercase letters
 * once the base class has read the text.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
		super();
	}

	private final static long serialVersionUID = 1L;

	/**
	 * The regex asks for exactly three ASCII letters A to Z, e.g. EUR; lowercase eur would not
	 * fit.
	 */
	private final static Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
