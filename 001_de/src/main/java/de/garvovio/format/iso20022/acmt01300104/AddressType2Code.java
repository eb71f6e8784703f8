/*
 * Parses an address type code as text and, once the base text handling has ended the element,
 * rejects any value outside six fixed codes with a parse error at the parser's location.
 */
package de.garvovio.format.iso20022.acmt01300104;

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
		// empty constructor
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	
	static {
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	};

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Match is exact and case-sensitive, so "addr" fails; a null value also fails.
		if (!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
