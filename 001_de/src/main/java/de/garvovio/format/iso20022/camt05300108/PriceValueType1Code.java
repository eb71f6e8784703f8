/*
 * Text code restricted, once parsed, to three fixed values; any other value stops parsing with a
 * SAXParseException that carries the parser's current location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Type of price
 */
public class PriceValueType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PriceValueType1Code(String value) {
		super(value);
	}
	public PriceValueType1Code() {
		super();
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("DISC");
		ALLOWED_VALUES.add("PARV");
		ALLOWED_VALUES.add("PREM");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass end handling runs before the check, and a value missing from the set,
		// null included, is rejected because HashSet.contains returns false for it.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
