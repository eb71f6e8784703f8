/*
 * Text code limited to six fixed four-letter values, checked once the element's text has been
 * read.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PreferredContactMethod2Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public PreferredContactMethod2Code(String value) {
		super(value);
	}

	public PreferredContactMethod2Code() { }

	/**
	 * The set is filled once in the static block and then only read.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("CELL");
		ALLOWED_VALUES.add("FAXX");
		ALLOWED_VALUES.add("LETT");
		ALLOWED_VALUES.add("MAIL");
		ALLOWED_VALUES.add("ONLI");
		ALLOWED_VALUES.add("PHON");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so "cell" is rejected. The exception carries the
		// parser's locator so that the error points at the position in the input.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
