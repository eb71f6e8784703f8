/*
 * Holds a text code limited to eleven values, validated after the base class reads the element's
 * text.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AuthenticationMethod1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public AuthenticationMethod1Code(String value) {
		super(value);
	}

	public AuthenticationMethod1Code() {
	}

	/**
	 * Filled once in the static block when the class loads, and this class never changes it
	 * afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);
	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("CPSG");
		ALLOWED_VALUES.add("FPIN");
		ALLOWED_VALUES.add("MANU");
		ALLOWED_VALUES.add("MERC");
		ALLOWED_VALUES.add("NPIN");
		ALLOWED_VALUES.add("PPSG");
		ALLOWED_VALUES.add("SCNL");
		ALLOWED_VALUES.add("SCRT");
		ALLOWED_VALUES.add("SNCT");
		ALLOWED_VALUES.add("UKNW");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only exact matches pass: "MANU" is accepted, while "manu" or "MANUAL" raises a
		// SAXParseException that carries the value and the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
