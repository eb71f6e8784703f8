/*
 * Text value limited to the four codes FNAL, FRST, OOFF and RCUR, checked after the element's text
 * is read.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType1Code extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public SequenceType1Code(String value) {
		super(value);
	}

	public SequenceType1Code() {}

	private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}
	
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// The set lookup is exact, so any other string, for example frst or FRST1, raises a
		// SAXParseException that carries the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
		}
	}

}
