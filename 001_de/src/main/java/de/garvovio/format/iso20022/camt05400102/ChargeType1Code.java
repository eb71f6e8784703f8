/*
 * Text value limited to BRKF and COMM, which are checked after super.endElement when parsing of
 * the element ends.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChargeType1Code(String value) {
		super(value);
	}

	public ChargeType1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

	static {
		ALLOWED_VALUES.add("BRKF");
		ALLOWED_VALUES.add("COMM");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so "comm" or a null value throws a
		// SAXParseException with the input position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
