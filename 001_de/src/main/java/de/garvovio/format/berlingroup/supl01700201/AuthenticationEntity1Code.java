package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Specifies the code for the authentication entity.
 */
public class AuthenticationEntity1Code extends TextValue {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of authentication entity code, to specify the authentication entity.
	 *
	 * @param value authentication entity
	 */
	public AuthenticationEntity1Code(String value) {
		// The value is not checked here. Only endElement compares it with the code list.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public AuthenticationEntity1Code() {
	}

	// ---------- additional functions for parser ----------

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

	static {
		// The set is filled once when the class loads and is only read afterwards.
		ALLOWED_VALUES.add("AGNT");
		ALLOWED_VALUES.add("ICCD");
		ALLOWED_VALUES.add("MERC");
	}

	/**
	 * Cheks if this value is in the list of codewords:
	 * <br/>AGNT, ICCD, MERC
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The match is exact and case-sensitive, so "merc" or an empty value is rejected with a
		// SAXException.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
