/*
 * A text code restricted to a fixed set of six values; at element end, any other value raises a
 * SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.pain00800108;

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
	public AddressType2Code() { }

	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}
	
	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		
		// The HashSet lookup is exact and case-sensitive, so HOME passes and home is rejected.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", ep.getLocator());
	}
}
