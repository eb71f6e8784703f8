/*
 * Holds an address type code and, when its element ends, rejects any value not among six fixed
 * codes.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Supplies the type of address.
 */
public class AddressType2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public AddressType2Code(String text) {
		super(text);
	}
	
	public AddressType2Code() {
		// empty constructor
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(6);
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}

	/**
	 * Unlike a SAXParseException, the plain SAXException thrown here carries no locator, so the
	 * error has no document position. Null values and values in the wrong case also fail the
	 * lookup.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
