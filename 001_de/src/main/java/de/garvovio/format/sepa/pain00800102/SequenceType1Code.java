/*
 * Restricts a text element to one of four codes, FNAL, FRST, OOFF or RCUR. The value is checked
 * against this set when the element closes.
 */
package de.garvovio.format.sepa.pain00800102;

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
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// The match is exact and case-sensitive: "RCUR" passes, while "rcur" or "RCUR " throws a
		// SAXParseException located at the parser's current position.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
	}

}
