package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(final String str) {
		super(str);
	}

	public ActiveOrHistoricCurrencyCode() {
	}
	
	/**
	 * Three uppercase ASCII letters, such as "EUR" or "USD". Lowercase text fails.
	 */
	private final static Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The pattern is checked after super has parsed the text. The cast needs a TextParser.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
