/*
 * Holds an address type code as text and, when its element closes, rejects any value outside a
 * fixed set of six codes.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Definition: Specifies the type of address.<br>
 */
public class AddressType2Code extends TextValue {

	private static final long serialVersionUID = 1L;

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


	public AddressType2Code(String value) {
		super(value);
	}

	public AddressType2Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The HashSet lookup is case-sensitive, so HOME passes and home fails, and a null value
		// fails too. The SAXParseException carries the parser's locator for the error position.
		if(!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException(
				"Value '" + this.value + "' not allowed", 
				parser.getLocator()
			);
		}
	}

}
