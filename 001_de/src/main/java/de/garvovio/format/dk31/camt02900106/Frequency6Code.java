/*
 * Holds a frequency code read from XML. When its element closes, any value outside a fixed set of
 * nine four-letter codes is rejected with a SAXParseException that names the value.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Frequency6Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public Frequency6Code(String value) {
		super(value);
	}

	public Frequency6Code() {
		super();
	}

	/**
	 * The static block below fills the set once, and afterwards the set is only read. The capacity
	 * of 9 equals the number of codes added.
	 */
	static private final HashSet<String> ALLOWED_VALUES = new HashSet<String>(9);
	static {
		ALLOWED_VALUES.add("ADHO");
		ALLOWED_VALUES.add("DAIL");
		ALLOWED_VALUES.add("FRTN");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("MIAN");
		ALLOWED_VALUES.add("MNTH");
		ALLOWED_VALUES.add("QURT");
		ALLOWED_VALUES.add("WEEK");
		ALLOWED_VALUES.add("YEAR");
	}

	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// HashSet.contains matches exactly and is case-sensitive, so "MNTH" passes while "mnth" or
		// "MNTH " with a trailing space fails.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());

	}
}
