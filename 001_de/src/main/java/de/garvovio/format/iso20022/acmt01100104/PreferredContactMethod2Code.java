/*
 * A text value for a preferred contact method that must be one of six four-letter codes. The check
 * runs when the element closes, after the base TextValue handling, and any other value stops
 * parsing with a SAXParseException.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 
 *                 Specifies available contact methods.
 *             
 */
public class PreferredContactMethod2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public PreferredContactMethod2Code(String value) {
		super(value);
	}

	/** Constructor used by parser */
	public PreferredContactMethod2Code() {}

	/**
	 * The initial capacity of 6 matches the six codes added in the static block below.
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
		// HashSet lookup is exact and case-sensitive, so "mail" or "MAIL " is rejected while
		// "MAIL" passes. The exception carries the value and the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
