/*
 * Holds a text value read from XML and checks it once the element ends. Parsing fails with a
 * SAXParseException unless the text is exactly one of five fixed codes.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public SequenceType3Code(String val) {
		super(val);
	}
	public SequenceType3Code() {
	}

	
	/**
	 * Filled once in the static block and never changed after that. The membership test uses
	 * String equality, so it is exact and case-sensitive: "RCUR" passes, while "rcur" or "RCUR "
	 * fails.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
		ALLOWED_VALUES.add("RPRE");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass runs first, so the check sees the value as the superclass leaves it at
		// the end of the element.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
	
	
}
