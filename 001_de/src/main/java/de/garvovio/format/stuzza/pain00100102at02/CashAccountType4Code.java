/*
 * Text code for an account type, accepted only if it is one of sixteen fixed four-letter codes.
 * The check is made when parsing of the element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class CashAccountType4Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public CashAccountType4Code(String value) {
		super(value);
	}

	public CashAccountType4Code() {
		super();
	}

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

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// This check runs after super.endElement, and any other text, including a lowercase form
		// such as "cacc", raises a SAXException. A null value fails as well.
		if ( !ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
