package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Types of cardholder verification method supported by the card.
 */
public class CardholderVerificationCapability1CodeBGSupl extends TextValue {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of type of cardholder verification method code.
	 *
	 * @param value cardholder verification method code.
	 */
	public CardholderVerificationCapability1CodeBGSupl(String value) {
		// The value is not checked here. Only endElement compares it with the code list.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public CardholderVerificationCapability1CodeBGSupl() {
	}

	// ---------- additional functions for parser ----------

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		// The set is filled once when the class loads and is only read afterwards. NPIN is also
		// allowed in AuthenticationMethod1Code.
		ALLOWED_VALUES.add("FCPN");
		ALLOWED_VALUES.add("FEPN");
		ALLOWED_VALUES.add("MNSG");
		ALLOWED_VALUES.add("NPIN");
	}

	/**
	 * Cheks if this value is in the list of codewords:
	 * <br/>FCPN, FEPN, MNSG, NPIN
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The match is exact and case-sensitive, so "npin" or an empty value is rejected with a
		// SAXException.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
