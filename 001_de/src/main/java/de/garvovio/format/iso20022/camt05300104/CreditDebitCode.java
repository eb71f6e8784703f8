/*
 * Text element limited to the two codes CRDT and DBIT, checked when its closing tag is parsed.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CreditDebitCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public CreditDebitCode(String value) {
		super(value);
	}
	
	public CreditDebitCode() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(2);
	static {
		ALLOWED_VALUES.add("CRDT");
		ALLOWED_VALUES.add("DBIT");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so crdt or CREDIT stops parsing with a
		// SAXParseException at the parser's current location.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
