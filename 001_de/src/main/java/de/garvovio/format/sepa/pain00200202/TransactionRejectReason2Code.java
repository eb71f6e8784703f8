package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Text element whose parsed text must be one of the fixed four-character codes listed below. Any
 * other value makes parsing fail with a SAXException.
 */
public class TransactionRejectReason2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public TransactionRejectReason2Code(final String str) {
		super(str);
	}

	public TransactionRejectReason2Code() {
	}
	
	/**
	 * Filled once when the class loads and only read afterwards. Adding or removing a code here
	 * changes which input is accepted.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(35);
	static {
		ALLOWED_VALUES.add("AC01");
		ALLOWED_VALUES.add("AC04");
		ALLOWED_VALUES.add("AC06");
		ALLOWED_VALUES.add("AG01");
		ALLOWED_VALUES.add("AG02");
		ALLOWED_VALUES.add("AM01");
		ALLOWED_VALUES.add("AM02");
		ALLOWED_VALUES.add("AM03");
		ALLOWED_VALUES.add("AM04");
		ALLOWED_VALUES.add("AM05");
		ALLOWED_VALUES.add("AM06");
		ALLOWED_VALUES.add("AM07");
		ALLOWED_VALUES.add("AM09");
		ALLOWED_VALUES.add("AM10");
		ALLOWED_VALUES.add("BE01");
		ALLOWED_VALUES.add("BE04");
		ALLOWED_VALUES.add("BE05");
		ALLOWED_VALUES.add("BE06");
		ALLOWED_VALUES.add("BE07");
		ALLOWED_VALUES.add("DT01");
		ALLOWED_VALUES.add("ED01");
		ALLOWED_VALUES.add("ED03");
		ALLOWED_VALUES.add("ED05");
		ALLOWED_VALUES.add("MD01");
		ALLOWED_VALUES.add("MD02");
		ALLOWED_VALUES.add("MD03");
		ALLOWED_VALUES.add("MD04");
		ALLOWED_VALUES.add("MD06");
		ALLOWED_VALUES.add("MD07");
		ALLOWED_VALUES.add("MS02");
		ALLOWED_VALUES.add("MS03");
		ALLOWED_VALUES.add("NARR");
		ALLOWED_VALUES.add("RC01");
		ALLOWED_VALUES.add("RF01");
		ALLOWED_VALUES.add("TM01");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// super.endElement runs first so that value holds the parsed text before the lookup. This
		// check throws without a locator.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
