/*
 * Text value for the payment method: parsing accepts only "DD" and rejects anything else with a
 * SAXParseException that carries the parser's location.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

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
		ALLOWED_VALUES.add("DD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// "TRF" fails with "Value 'TRF' not allowed", and so does a null value; strings passed to
		// the constructor are not checked here.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
