/*
 * Text element whose parsed value must be one of four fixed codes. The base TextValue reads the
 * text, and the check runs when the closing tag is reached; any other value fails the parse with a
 * SAXException.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Instruction3Code extends TextValue {
	
	private static final long serialVersionUID = 1L;
	public Instruction3Code(String value) { super(value); }
	public Instruction3Code() { }
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(4);
	static {
		ALLOWED_VALUES.add("CHQB");
		ALLOWED_VALUES.add("HOLD");
		ALLOWED_VALUES.add("PHOB");
		ALLOWED_VALUES.add("TELB");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The set lookup is case-sensitive, so "HOLD" passes and "hold" throws. The check reads
		// value only after super.endElement has run.
		if (! ALLOWED_VALUES.contains(value)) throw new SAXException("Value '" + value  + "' not allowed");
	}
}
