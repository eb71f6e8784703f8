/*
 * Restricts a text value to one of two fixed codes, INDY or OVRN, checked when the element ends.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public InterestType1Code(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public InterestType1Code() {
	}

  	/**
  	 * Built once in the static block below; the set is only read after that.
  	 */
  	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
 	static {
 		ALLOWED_VALUES.add("INDY");
 		ALLOWED_VALUES.add("OVRN");
 	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		String ss = this.value;
		// The HashSet lookup uses String.equals, so case matters: "indy" is rejected. A null value
		// also fails and is reported as 'null'.
		if (! ALLOWED_VALUES.contains(ss)) {
			throw new SAXParseException("Value '" + ss + "' not allowed", parser.getLocator());
		}
	}
}
