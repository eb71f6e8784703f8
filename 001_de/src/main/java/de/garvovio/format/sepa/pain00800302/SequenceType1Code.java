/*
 * Sequence-type code limited to four values: FNAL, FRST, OOFF and RCUR. After the base endElement,
 * the parsed value is checked against that set, and any other value raises a SAXParseException
 * carrying the parser's locator.
 */
package de.garvovio.format.sepa.pain00800302;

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
		// Matching is exact string equality, so "rcur" or "RCUR " with a trailing space is
		// rejected.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
