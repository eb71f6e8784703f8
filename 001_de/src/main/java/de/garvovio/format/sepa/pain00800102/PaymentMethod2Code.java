/*
 * Text value for the payment method element that, after the inherited end-of-element handling,
 * throws a SAXParseException carrying the parser's location for any text outside a one-entry
 * allowed set.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethod2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PaymentMethod2Code(String value) {
		super(value);
	}

	public PaymentMethod2Code() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

	static {
		// Payment Method Code = Direct Debit
		ALLOWED_VALUES.add("DD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// Runs after super.endElement, so it checks whatever that call leaves in value; a rejected
		// text such as TRF produces the message Value 'TRF' not allowed.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
