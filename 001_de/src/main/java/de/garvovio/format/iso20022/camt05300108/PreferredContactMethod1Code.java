/*
 * Text code that, once its element has been parsed, must be one of five fixed values, or else
 * parsing stops with an error at the current document position.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Preferred contact method.
 */
public class PreferredContactMethod1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * The value given here is not checked; only endElement validates, so a code built in code can
	 * hold any text.
	 */
	public PreferredContactMethod1Code(String value) {
		super(value);
	}
	public PreferredContactMethod1Code() {
		super();
	}
	
	/**
	 * Matching is exact and case-sensitive through HashSet.contains, so CELL passes while cell or
	 * CELLULAR is rejected.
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
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
