/*
 * Coded text value restricted to a fixed set of six four-letter codes, tested once the base class
 * has read the element text.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {
	public AddressType2Code(String value) {
		super(value);
	}

	public AddressType2Code() {
		super();
	}

	private final static long serialVersionUID = 1L;

	/**
	 * Filled once by the static block and only read afterwards; the initial capacity matches the
	 * six codes.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
	static {
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Membership is exact and case-sensitive, so 'addr' is rejected. A null value is not in
		// the set either and raises the same exception, with the position taken from the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
	}
}
