/*
 * A text value restricted to a fixed set of eighteen codes: two HLF, twelve MM and four QTR codes.
 * TextValue reads the text as usual, and endElement then rejects any value outside the set with a
 * SAXException.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class TaxRecordPeriod1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public TaxRecordPeriod1Code(String value) {
		super(value);
	}
	
	/**
	 * for xml-unmarshalling
	 */
	public TaxRecordPeriod1Code() {
		super();
	}
	
	/**
	 * The capacity of 18 equals the number of codes added below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
	static {
		ALLOWED_VALUES.add("HLF1");
		ALLOWED_VALUES.add("HLF2");
		ALLOWED_VALUES.add("MM01");
		ALLOWED_VALUES.add("MM02");
		ALLOWED_VALUES.add("MM03");
		ALLOWED_VALUES.add("MM04");
		ALLOWED_VALUES.add("MM05");
		ALLOWED_VALUES.add("MM06");
		ALLOWED_VALUES.add("MM07");
		ALLOWED_VALUES.add("MM08");
		ALLOWED_VALUES.add("MM09");
		ALLOWED_VALUES.add("MM10");
		ALLOWED_VALUES.add("MM11");
		ALLOWED_VALUES.add("MM12");
		ALLOWED_VALUES.add("QTR1");
		ALLOWED_VALUES.add("QTR2");
		ALLOWED_VALUES.add("QTR3");
		ALLOWED_VALUES.add("QTR4");
	}
		
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// This runs first so that the check below sees the value as the superclass leaves it at
		// the end of the element.
		super.endElement(parser);
		
		// A value such as "MM13" or "qtr1" is not in the case-sensitive set, so parsing stops with
		// "Value 'MM13' not allowed"; a null value fails too, since contains(null) is false for
		// this set.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" +value+ "' not allowed");
	}

}
