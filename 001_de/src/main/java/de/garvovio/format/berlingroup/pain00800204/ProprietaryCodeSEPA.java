/*
 * Text value that accepts only a fixed set of strings, checked once parsing of its element has
 * ended.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryCodeSEPA extends de.garvovio.ebics.TextValue {

	private static final long serialVersionUID = 1L;

	public ProprietaryCodeSEPA(String value) {
		super(value);
	}

	public ProprietaryCodeSEPA() {
		// nothing here
	}

	/**
	 * Sized for its single entry.
	 */
	private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}

	/**
	 * Runs the base handling first, then rejects any value outside the set with a SAXException.
	 * The match is exact and case-sensitive, so "sepa" fails.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// validation of allowed values
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
	}

}
