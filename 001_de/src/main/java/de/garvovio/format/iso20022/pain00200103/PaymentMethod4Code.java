/*
 * Holds a code whose text must be one of four fixed values, checked when its element ends.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethod4Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PaymentMethod4Code(String value) {
		super(value);
	}

	public PaymentMethod4Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("CHK");
		ALLOWED_VALUES.add("TRF");
		ALLOWED_VALUES.add("DD");
		ALLOWED_VALUES.add("TRA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive. A null value also fails, because the set holds no
		// null. The exception carries the parser's location.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
