/*
 * Text code checked after parsing against a fixed set of two allowed values.
 */
package de.garvovio.format.iso20022.camt05200104;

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

	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(2);
		ALLOWED_VALUES.add("INDY");
		ALLOWED_VALUES.add("OVRN");
	}
	
	/**
	 * The lookup is exact and case-sensitive, so "indy" fails; a value missing from the set throws
	 * SAXParseException at the parser's location.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

}
