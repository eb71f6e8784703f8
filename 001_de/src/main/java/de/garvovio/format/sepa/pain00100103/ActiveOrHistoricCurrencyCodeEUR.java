/*
 * Currency code text restricted to the single value EUR. Any other content makes endElement throw
 * a SAXParseException that carries the parser's location.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCodeEUR(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCodeEUR() {
	}

	/**
	 * The set is sized for its one entry; adding values here widens what endElement accepts.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("EUR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so "eur" and "USD" are both rejected.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed",
					parser.getLocator());
	}

}
