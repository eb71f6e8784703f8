/*
 * A text code restricted to seven fixed strings, which are checked once the parser finishes the
 * element.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class POIComponentType1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public POIComponentType1Code(String value) {
		super(value);
	}
	public POIComponentType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(7);
	static {
		ALLOWED_VALUES.add("CHIT");
		ALLOWED_VALUES.add("EMVK");
		ALLOWED_VALUES.add("EMVO");
		ALLOWED_VALUES.add("MRIT");
		ALLOWED_VALUES.add("PEDV");
		ALLOWED_VALUES.add("SECM");
		ALLOWED_VALUES.add("SOFT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement; HashSet lookup is exact and case-sensitive, and contains
		// returns false for null, so any string outside the seven, or a missing value, raises a
		// SAXParseException carrying the parser's locator.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
