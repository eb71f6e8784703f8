package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Specifies the card payment service code of the card payment message.
 */
public class CardPaymentServiceType2CodeBGSupl  extends TextValue {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of card payment service code.
	 *
	 * @param value card payment service code
	 */
	public CardPaymentServiceType2CodeBGSupl(String value) {
		// The value is not checked here. Only endElement compares it with the code list.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public CardPaymentServiceType2CodeBGSupl() {
	}

	// ---------- additional functions for parser ----------

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

	static {
		// NRES is the only accepted code.
		ALLOWED_VALUES.add("NRES");
	}

	/**
	 * Cheks if this value is in the list of codewords:
	 * <br/>NRES
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// Any value other than exactly "NRES", including an empty one, is rejected with a
		// SAXException.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
