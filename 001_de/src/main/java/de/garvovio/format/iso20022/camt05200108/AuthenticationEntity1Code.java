/*
 * Holds a text code limited to three values and rejects anything else when its element ends.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AuthenticationEntity1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public AuthenticationEntity1Code(String value) {
		super(value);
	}

	public AuthenticationEntity1Code() {
	}

	/**
	 * A capacity of 3 matches the three entries added below; the set is filled once, when the
	 * class loads.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("AGNT");
		ALLOWED_VALUES.add("ICCD");
		ALLOWED_VALUES.add("MERC");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
