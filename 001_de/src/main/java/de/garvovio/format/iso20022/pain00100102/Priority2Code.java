/*
 * Holds a priority text code limited to HIGH or NORM; after the base class reads the text,
 * endElement rejects any other value with a SAXException.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Priority2Code extends TextValue {
	public Priority2Code(String value) {
		super(value);
	}
	
	public Priority2Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	
	static {
		ALLOWED_VALUES.add("HIGH");
		ALLOWED_VALUES.add("NORM");
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// The set lookup is exact and case-sensitive, so lowercase norm fails.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value + "' not allowed");
	}
	
	private static final long serialVersionUID = 1L;
}
