/*
 * Code element for the cheque type. When the element closes, its text must be one of the five
 * codes in ALLOWED_VALUES, or parsing fails with a SAXParseException.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChequeType2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChequeType2Code(String value) {
		super(value);
	}

	public ChequeType2Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);

	static {
		ALLOWED_VALUES.add("CCHQ");
		ALLOWED_VALUES.add("CCCH");
		ALLOWED_VALUES.add("BCHQ");
		ALLOWED_VALUES.add("DRFT");
		ALLOWED_VALUES.add("ELDR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The locator lets the error report the input position. 'DRFT' passes, while 'drft' or any
		// value outside the set fails.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
