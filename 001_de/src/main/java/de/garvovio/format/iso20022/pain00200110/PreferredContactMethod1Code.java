/*
 * Restricts a text element to one of five fixed codes (CELL, FAXX, LETT, MAIL, PHON), which are
 * checked when parsing of the element ends.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO20022-simple-type PreferredContactMethod1Code (Preferred Contact Method Code).
 */
public class PreferredContactMethod1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty element.
	 */
	public PreferredContactMethod1Code() {
		super();
	}
	
	/**
	 * Creates element with specified value.
	 */
	public PreferredContactMethod1Code(String value) {
		// This class adds no code-list check here; the allowed-value test runs only in endElement,
		// during parsing.
		super(value);
	}

	/**
	 * Shared by every instance; filled once in the static block and only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("CELL");
		ALLOWED_VALUES.add("FAXX");
		ALLOWED_VALUES.add("LETT");
		ALLOWED_VALUES.add("MAIL");
		ALLOWED_VALUES.add("PHON");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base end handling runs first, so the check sees the value it leaves. The match is
		// exact and case-sensitive, so "mail" fails while "MAIL" passes. A null value also fails,
		// because HashSet.contains(null) is false for this set.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
	
}
