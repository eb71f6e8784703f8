/*
 * A currency code element accepted only when its text is EUR. Any other text ends parsing with a
 * SAXParseException that carries the parser's location.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCodeEUR(final String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCodeEUR() {
		super();
	}

	/**
	 * The set holds one entry, so the membership test is an exact, case-sensitive comparison with
	 * EUR.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("EUR");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A null value also fails, because HashSet.contains(null) is false for this set.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
