package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Currency code limited to the single value "EUR". Any other code fails parsing, even a
 * well-formed one such as "USD".
 */
public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {

	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCodeEUR(final String str) {
		super(str);
	}

	public ActiveOrHistoricCurrencyCodeEUR() {
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("EUR");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			// The exception carries the parser's locator so the error points to the input
			// position.
			throw new SAXParseException("Value '" + value + "' not allowed",
					parser.getLocator());
		}
	}
}
