/*
 * A text element limited to the sixteen codes listed below. The value is checked after the base
 * text handling, when the element closes.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class CashAccountType4Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public CashAccountType4Code(String value) {super(value);}
	public CashAccountType4Code() {}

	/**
	 * The initial capacity of 16 matches the number of codes added.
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

	@Override protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A value outside the set, such as null or the lowercase form cacc, fails with a plain
		// SAXException that carries no locator.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value + "' not allowed");
	}
}
