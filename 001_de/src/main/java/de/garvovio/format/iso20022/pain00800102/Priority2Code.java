/*
 * Holds a text code that, once its element has been read, must be HIGH or NORM; any other value
 * makes parsing fail with a SAXException that names the value.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Priority2Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public Priority2Code(String value) {
		super(value);
	}
	
	public Priority2Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	
	static {
		ALLOWED_VALUES.add("HIGH");
		ALLOWED_VALUES.add("NORM");
		
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact: "high" fails. A null value also fails, since null was never added
		// to the set.
		if ( !ALLOWED_VALUES.contains(value)){
			throw new SAXException("Value '"+value+"' not allowed");
		}
	}
}
