package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Active or historic currency,
 * ISO4217 3-letter alphabetic currency code.
 *
 * <pre>
 * Restricted to:
 * three upper-case letters
 * </pre>
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
		super();
	}
	
	/**
	 * Exactly three upper-case ASCII letters, such as EUR; "eur" fails. Any three letters pass,
	 * not only listed codes.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
