/*
 * A text value restricted to a fixed set of two interest type codes, checked once the element's
 * text has been read.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public InterestType1Code(String value) {
		super(value);
	}

	public InterestType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("INDY");
		ALLOWED_VALUES.add("OVRN");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is case-sensitive, so a lower-case "indy" is rejected, and the error carries
		// the parser's current location.
		if (!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
