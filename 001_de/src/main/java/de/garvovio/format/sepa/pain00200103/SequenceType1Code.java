/*
 * Holds a usage-type code and, after the base end handling, accepts only FNAL, FRST, OOFF or RCUR,
 * throwing a SAXParseException with the parser's location otherwise.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Usage type of a mandate
 */
public class SequenceType1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
	public SequenceType1Code(String value) {
		super(value);
	}
	
	public SequenceType1Code() {
		// Default constructor
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Matching is exact: "RCUR" passes, while "rcur", or " RCUR" with a leading space, throws,
		// and a null value never matches.
		if(!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}
}
