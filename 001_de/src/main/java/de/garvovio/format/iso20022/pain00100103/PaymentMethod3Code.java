/*
 * A payment method code text whose parsed value must be one of three fixed codes.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethod3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PaymentMethod3Code(String value) {
		super(value);
	}

	public PaymentMethod3Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("CHK");
		ALLOWED_VALUES.add("TRA");
		ALLOWED_VALUES.add("TRF");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// This runs after the base class has read the value. The lookup is case-sensitive, so any
		// other spelling raises a SAXException. Values given to the constructor are not checked.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
