/*
 * Text element value that parsing accepts only when it exactly matches one of three fixed codes.
 * Any other value stops parsing with a SAX error.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class EntryStatus2Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	/**
	 * This constructor does not check the value. The check runs only in endElement.
	 */
	public EntryStatus2Code(String value) {
		super(value);
	}
	
	public EntryStatus2Code() {
		super();
	}
	
	/**
	 * restricted values
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("BOOK");
		ALLOWED_VALUES.add("INFO");
		ALLOWED_VALUES.add("PDNG");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass handling runs first, so the check sees the value it leaves.
		super.endElement(parser);
		
		// The match is exact and case-sensitive, so "book" fails. Null also fails.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
