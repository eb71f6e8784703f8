package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Type of card data reading transaction.
 */
public class CardDataReading1CodeBGSupl extends TextValue {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of card data reading code.
	 *
	 * @param value Type of card data reading transaction.
	 */
	public CardDataReading1CodeBGSupl(String value) {
		// The value is not checked here. Only endElement compares it with the code list.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public CardDataReading1CodeBGSupl() {
	}

	// ---------- additional functions for parser ----------

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		// The set is filled once when the class loads and is only read afterwards.
		ALLOWED_VALUES.add("CICC");
		ALLOWED_VALUES.add("ECTL");
		ALLOWED_VALUES.add("MGST");
		ALLOWED_VALUES.add("PHYS");
	}

	/**
	 * Cheks if this value is in the list of codewords:
	 * <br/>CICC, ECTL, MGST, PHYS
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The match is exact and case-sensitive, so "phys" or an empty value is rejected with a
		// SAXException.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
