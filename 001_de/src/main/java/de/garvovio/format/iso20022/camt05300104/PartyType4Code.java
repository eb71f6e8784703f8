/*
 * A text code limited to six strings, checked when the element ends; five of them also appear in
 * PartyType3Code, and of the two types only this one accepts TAXH.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PartyType4Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public PartyType4Code(String value) {
		super(value);
	}
	public PartyType4Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACQR");
		ALLOWED_VALUES.add("CISS");
		ALLOWED_VALUES.add("ITAG");
		ALLOWED_VALUES.add("MERC");
		ALLOWED_VALUES.add("TAXH");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An exact, case-sensitive lookup: a null or unlisted value throws a SAXParseException
		// with the parser's locator.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
