/*
 * Holds one parsed text value and, when its element closes, accepts only BOOK, INFO or PDNG,
 * throwing a located parse error for anything else.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class EntryStatus2Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public EntryStatus2Code(String value) {
		super(value);
	}

	public EntryStatus2Code() {
		super();
	}

	// Enum

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("BOOK");
		ALLOWED_VALUES.add("INFO");
		ALLOWED_VALUES.add("PDNG");
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case sensitive, and it runs after super.endElement so it sees the
		// inherited value as left by the superclass.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
