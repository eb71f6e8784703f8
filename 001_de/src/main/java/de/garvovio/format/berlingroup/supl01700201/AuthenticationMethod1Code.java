package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Specifies the means that are available for cardholder authentication.
 */
public class AuthenticationMethod1Code extends TextValue {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of authentication method code, to specify the method of authentication.
	 *
	 * @param value authentication method
	 */
	public AuthenticationMethod1Code(String value) {
		// The value is not checked here. Only endElement compares it with the code list.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public AuthenticationMethod1Code() {
	}

	// ---------- additional functions for parser ----------

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

	static {
		// The set is filled once when the class loads and is only read afterwards. NPIN is also
		// allowed in CardholderVerificationCapability1CodeBGSupl.
		ALLOWED_VALUES.add("FPIN");
		ALLOWED_VALUES.add("NPIN");
		ALLOWED_VALUES.add("PPSG");
	}

	/**
	 * Cheks if this value is in the list of codewords:
	 * <br/>FPIN, NPIN, PPSG
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The match is exact and case-sensitive, so "fpin" or an empty value is rejected with a
		// SAXException.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
