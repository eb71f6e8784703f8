/*
 * Narrows the currency code type so that parsing accepts only the codes in ALLOWED_VALUES, which
 * here holds just "EUR".
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RB32_CurrencyCode extends CurrencyCode {
	private static final long serialVersionUID = 1L;

	// ------------------------------------------------------------------
	// Constructor.
	// ------------------------------------------------------------------
	public RB32_CurrencyCode(String value) {
		super(value);
	}

	// For SAX-Parser
	public RB32_CurrencyCode() {
	}

	// ------------------------------------------------------------------
	// XML-Parser
	// ------------------------------------------------------------------
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
	static {
		ALLOWED_VALUES.add("EUR");
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Superclass processing runs first, and the set test then uses the inherited value.
		super.endElement(p);
		// For example, "USD" fails the lookup and raises "Value 'USD' not allowed". A null value
		// fails too, because HashSet.contains(null) is false here.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
