/*
 * A text value restricted to eight fixed codes, which is checked when its element ends.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentCancellationRejection2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PaymentCancellationRejection2Code(String value) {
		super(value);
	}

	public PaymentCancellationRejection2Code() {
	}

	/**
	 * Lookup is an exact, case-sensitive match, so "legl" is rejected while "LEGL" is accepted.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);

	static {
		ALLOWED_VALUES.add("LEGL");
		ALLOWED_VALUES.add("AGNT");
		ALLOWED_VALUES.add("CUST");
		ALLOWED_VALUES.add("ARDT");
		ALLOWED_VALUES.add("NOAS");
		ALLOWED_VALUES.add("NOOR");
		ALLOWED_VALUES.add("AC04");
		ALLOWED_VALUES.add("AM04");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The test runs after super.endElement. A null value fails too, because null was never
		// added, and the error carries the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
