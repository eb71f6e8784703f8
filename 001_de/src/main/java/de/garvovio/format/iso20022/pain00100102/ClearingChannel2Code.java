/*
 * Text value limited to four clearing channel codes: after the inherited endElement handling,
 * endElement throws a SAXException that quotes the value if it is not one of them.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ClearingChannel2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ClearingChannel2Code(String value) {
		super(value);
	}

	public ClearingChannel2Code() {
		super();
	}
	
	/**
	 * The initial capacity of 4 equals the number of codes added in the static block.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("BOOK");
ALLOWED_VALUES.add("MPNS");
ALLOWED_VALUES.add("RTGS");
ALLOWED_VALUES.add("RTNS");

	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Set lookup uses String equality, so "RTGS" passes while "rtgs", "RTGS " or a null value
		// throws.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}
