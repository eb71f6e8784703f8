package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Defines a code that specifies the attended or unattended transaction.
 */
public class AttendanceContext1Code extends TextValue {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of payment context code to define an attended or unattended transaction.
	 * <br/>UATT: Unattended payment
	 * <br/>ATTD: Attended payment
	 *
	 * @param value attended or unattended transaction
	 */
	public AttendanceContext1Code(String value) {
		// The value is not checked here. Only endElement compares it with the code list.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public AttendanceContext1Code() {
	}

	// ---------- additional functions for parser ----------

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

	static {
		// The set is filled once when the class loads and is only read afterwards.
		ALLOWED_VALUES.add("ATTD");
		ALLOWED_VALUES.add("UATT");
	}

	/**
	 * Cheks if this value is in the list of codewords:
	 * <br/>ATTD, UATT
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		super.endElement(parser);

		// The match is exact and case-sensitive, so "attd" is rejected. A null value is rejected
		// too, since the set never holds null.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
