/*
 * Code value restricted to four sequence codes and checked when its element ends.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class SequenceType1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public SequenceType1Code(String value) {
		super(value);
	}

	public SequenceType1Code() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(4);
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);	
		// Matching is exact and case-sensitive, so 'frst' is rejected with a SAXParseException at
		// the parser's location, while 'FRST' passes.
		if (!ALLOWED_VALUES.contains(value)) throw new org.xml.sax.SAXParseException("Value '"+value+"' not allowed", parser.getLocator());;
	}
}
