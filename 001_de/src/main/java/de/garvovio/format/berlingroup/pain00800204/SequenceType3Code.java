/*
 * Text value for the sequence type of a direct debit, limited to five allowed codes. The check
 * happens when its element ends during parsing.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceType3Code extends de.garvovio.ebics.TextValue {

	private static final long serialVersionUID = 1L;

	public SequenceType3Code(String value) {
		super(value);
	}

	public SequenceType3Code() {
		// nothing here
	}

	/**
	 * Holds exactly the five codes added below.
	 */
	private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
		ALLOWED_VALUES.add("RPRE");
	}

	/**
	 * Runs the base handling first, then checks value by exact match. Any other string, such as
	 * "frst", raises a SAXException to the parser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// validation of allowed values
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
	}

}
