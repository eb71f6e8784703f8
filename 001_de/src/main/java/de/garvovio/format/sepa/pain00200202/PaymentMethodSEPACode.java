/*
 * A text value restricted to the two codes DD and TRF. endElement throws a SAXException for
 * anything else; HashSet.contains compares exactly, so "trf" is rejected.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethodSEPACode extends TextValue {
	private static final long serialVersionUID = 1L;
	public PaymentMethodSEPACode(String value) {
		super(value);
	}
	public PaymentMethodSEPACode() {
		super();
	}

	private final static HashSet<String> ALLOWED_VALUES;

	static {
		ALLOWED_VALUES = new HashSet<String>(2);
		ALLOWED_VALUES.add("DD");
		ALLOWED_VALUES.add("TRF");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if ( !ALLOWED_VALUES.contains(value) ) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
	
}
