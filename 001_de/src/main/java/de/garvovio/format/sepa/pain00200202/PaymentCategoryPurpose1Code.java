/*
 * A text value limited to a fixed set of four-letter codes. After the base class has handled the
 * end of the element, endElement rejects any value outside the set with a SAXException, so parsing
 * fails on an unknown code. The constructors do no such check.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentCategoryPurpose1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public PaymentCategoryPurpose1Code(String value) {
		super(value);
	}
	public PaymentCategoryPurpose1Code() {
		super();
	}
	
	private final static HashSet<String> ALLOWED_VALUES;

	static {
		// The initial capacity of 18 equals the number of codes added below.
		ALLOWED_VALUES = new HashSet<String>(18);
		ALLOWED_VALUES.add("CASH");
		ALLOWED_VALUES.add("CORT");
		ALLOWED_VALUES.add("DIVI");
		ALLOWED_VALUES.add("GOVT");
		ALLOWED_VALUES.add("HEDG");
		ALLOWED_VALUES.add("INTC");
		ALLOWED_VALUES.add("INTE");
		ALLOWED_VALUES.add("LOAN");
		ALLOWED_VALUES.add("PENS");
		ALLOWED_VALUES.add("SALA");
		ALLOWED_VALUES.add("SECU");
		ALLOWED_VALUES.add("SSBE");
		ALLOWED_VALUES.add("SUPP");
		ALLOWED_VALUES.add("TAXS");
		ALLOWED_VALUES.add("TRAD");
		ALLOWED_VALUES.add("TREA");
		ALLOWED_VALUES.add("VATX");
		ALLOWED_VALUES.add("WHLD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class handling runs first; the membership test then reads value.
		super.endElement(parser);
		if ( !ALLOWED_VALUES.contains(value) ) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
