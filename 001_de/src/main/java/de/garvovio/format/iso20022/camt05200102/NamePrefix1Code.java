/*
 * Restricts a text value to the four name-prefix codes in ALLOWED_VALUES, checked once its element
 * ends.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NamePrefix1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public NamePrefix1Code(String value) {
		super(value);
	}

	public NamePrefix1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("DOCT");
		ALLOWED_VALUES.add("MIST");
		ALLOWED_VALUES.add("MISS");
		ALLOWED_VALUES.add("MADM");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive. Anything else, including a null value, throws
		// SAXParseException with the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
