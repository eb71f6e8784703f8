/*
 * Holds a text code and rejects it at the end of parsing unless it is one of four allowed values:
 * FNAL, FRST, OOFF or RCUR.
 */
package de.garvovio.format.dk31.pain00700102;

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

	public SequenceType1Code() { }

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static { ALLOWED_VALUES.add("FNAL"); ALLOWED_VALUES.add("FRST"); ALLOWED_VALUES.add("OOFF"); ALLOWED_VALUES.add("RCUR"); }

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check compares exact, case-sensitive strings, so 'frst' fails. A null value also
		// fails, because HashSet.contains(null) returns false here. A failure reports the parser's
		// current location.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

}
