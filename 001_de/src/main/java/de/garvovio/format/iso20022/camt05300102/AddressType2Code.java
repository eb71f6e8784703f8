/*
 * Limits an address type to a fixed set of six codes. After the parent has read the text, any
 * value outside the set stops parsing with an error that reports the location.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public AddressType2Code(String value) {
		super(value);
	}

	public AddressType2Code() {
		super();
	}

	/**
	 * The comparison is exact and case-sensitive. "HOME" passes and "home" does not, and the set
	 * holds no null.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);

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
		// Throws a SAXParseException that carries the parser's locator, so the error points to the
		// position in the input.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
