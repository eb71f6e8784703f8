/*
 * A text value that, when its element ends, is checked against a pattern of three uppercase
 * letters A to Z.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}
	public ActiveOrHistoricCurrencyCode() {}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
	
	@Override
	protected void endElement(
			ElementParser parser) throws SAXException {
		// Runs after the superclass so the text is complete; "EUR" fits the pattern, while "eur"
		// and "Eur" do not.
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
