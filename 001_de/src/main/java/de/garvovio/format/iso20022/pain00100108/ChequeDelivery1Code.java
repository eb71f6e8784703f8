/*
 * Code element for the cheque delivery method. Once the text is read, it must equal one of the
 * twelve codes in ALLOWED_VALUES.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChequeDelivery1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChequeDelivery1Code(String value) {
		super(value);
	}

	public ChequeDelivery1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(12);

	static {
		ALLOWED_VALUES.add("MLDB");
		ALLOWED_VALUES.add("MLCD");
		ALLOWED_VALUES.add("MLFA");
		ALLOWED_VALUES.add("CRDB");
		ALLOWED_VALUES.add("CRCD");
		ALLOWED_VALUES.add("CRFA");
		ALLOWED_VALUES.add("PUDB");
		ALLOWED_VALUES.add("PUCD");
		ALLOWED_VALUES.add("PUFA");
		ALLOWED_VALUES.add("RGDB");
		ALLOWED_VALUES.add("RGCD");
		ALLOWED_VALUES.add("RGFA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			// Unlike ChargeBearerType1Code, the error here is a SAXParseException carrying the
			// parser's locator. Matching is exact: 'MLDB' passes, while 'mldb' or a null value
			// fails.
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
