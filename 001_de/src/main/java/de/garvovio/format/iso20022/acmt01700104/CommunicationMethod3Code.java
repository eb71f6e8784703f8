/*
 * Holds a text code for the Cd tag and, when parsing of the tag ends, rejects any value outside a
 * fixed set of six codes by throwing SAXParseException with the parser's location.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML tag: &lt;Cd&gt;
 */
public class CommunicationMethod3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public CommunicationMethod3Code(String value) {
		super(value);
	}

	/** Constructor for parsing the corresponding XML tag. */
	public CommunicationMethod3Code() {
	}

	/**
	 * Filled once in the static block and only read afterwards; lookups are exact and
	 * case-sensitive, so a lowercase variant of a listed code fails.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
	static {
		ALLOWED_VALUES.add("EMAL");
		ALLOWED_VALUES.add("FAXI");
		ALLOWED_VALUES.add("FILE");
		ALLOWED_VALUES.add("ONLI");
		ALLOWED_VALUES.add("PHON");
		ALLOWED_VALUES.add("POST");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A null value is not in the set and also fails. The check runs only here, on parsing; the
		// String constructor makes no check of its own.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
