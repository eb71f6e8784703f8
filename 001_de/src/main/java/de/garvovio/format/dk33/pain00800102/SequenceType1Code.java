/*
 * Holds a sequence-type code that is checked at element end against exactly four allowed strings.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType1Code extends TextValue {
	private static final long serialVersionUID=1;

	public SequenceType1Code(String value) {
		super(value);
	}

	public SequenceType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Any value outside the four codes, including a different case such as "frst", raises a
		// SAXParseException that carries the parser's current location.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
	}
}
