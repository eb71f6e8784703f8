/*
 * Text value type whose parse-time check accepts only one of nine fixed four-letter frequency
 * codes and raises a SAX parse error naming any other value.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Frequency6Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public Frequency6Code(String val) {
		super(val);
	}

	public Frequency6Code() {
	}

	/**
	 * The nine allowed codes; the set is filled once by the static block below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(9);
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

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive: "MNTH" passes, while "mnth" or "MONTH" throws. No
		// separate length check is needed because the set bounds the possible values.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
