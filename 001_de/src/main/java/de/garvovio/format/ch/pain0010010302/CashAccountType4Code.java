/*
 * Code element whose text must be one of sixteen four-letter cash account type codes, checked when
 * the element ends.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class CashAccountType4Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CashAccountType4Code(String value) {
		super(value);
	}

	public CashAccountType4Code() {
	}

	/**
	 * Matching is exact and case-sensitive: CASH passes, while cash or CASHX throws.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(16);
	static {
		ALLOWED_VALUES.add("CACC");
		ALLOWED_VALUES.add("CASH");
		ALLOWED_VALUES.add("CHAR");
		ALLOWED_VALUES.add("CISH");
		ALLOWED_VALUES.add("COMM");
		ALLOWED_VALUES.add("LOAN");
		ALLOWED_VALUES.add("MGLD");
		ALLOWED_VALUES.add("MOMA");
		ALLOWED_VALUES.add("NREX");
		ALLOWED_VALUES.add("ODFT");
		ALLOWED_VALUES.add("ONDP");
		ALLOWED_VALUES.add("SACC");
		ALLOWED_VALUES.add("SLRY");
		ALLOWED_VALUES.add("SVGS");
		ALLOWED_VALUES.add("TAXE");
		ALLOWED_VALUES.add("TRAS");
	}

	/**
	 * The check runs after the superclass's endElement and tests the value field; a null value is
	 * not in the set, so it throws too.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
