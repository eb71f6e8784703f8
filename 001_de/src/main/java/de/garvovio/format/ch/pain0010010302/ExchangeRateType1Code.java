/*
 * Text code for an exchange rate type that accepts only AGRD, SALE or SPOT when its element ends.
 * Any other value makes it throw a SAXParseException with the parser's locator.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the type of exchange rate.
 */
public class ExchangeRateType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExchangeRateType1Code(String value) {
		super(value);
	}

	public ExchangeRateType1Code() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check runs after super.endElement; it is an exact, case-sensitive lookup, so "spot"
		// is rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

	/**
	 * Filled once by the static block below; the set holds three codes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		
		/**
		 * Agreed rate.
		 */
		ALLOWED_VALUES.add("AGRD");
		/**
		 * Rate for cash sales.
		 */
		ALLOWED_VALUES.add("SALE");
		/**
		 * Rate of the day.
		 */
		ALLOWED_VALUES.add("SPOT");

	}

}
