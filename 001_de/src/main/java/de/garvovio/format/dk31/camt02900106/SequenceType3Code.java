/*
 * Holds a text value that must be one of five fixed codes. Any other value is rejected when
 * parsing of the element finishes.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType3Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public SequenceType3Code(String value) {
		super(value);
	}
	public SequenceType3Code() {}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
		ALLOWED_VALUES.add("RPRE");
	}

	@Override
	protected void endElement(ElementParser currentElement)
			throws SAXException {
		// The check reads the inherited value only after the parent's endElement has run. Matching
		// is exact and case sensitive, so rcur in lower case fails. The exception carries the
		// parser's locator.
		super.endElement(currentElement);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", currentElement.getLocator());
	}
	
}
