/*
 * Text value limited to the three codes DISC, PARV and PREM, checked when its XML element ends
 * during parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PriceValueType1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public PriceValueType1Code(String value) {
		super(value);
	}
	
	public PriceValueType1Code() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("DISC");
		ALLOWED_VALUES.add("PARV");
		ALLOWED_VALUES.add("PREM");
	}
	
	/**
	 * Runs the base handling first and then compares value exactly and case-sensitively. For
	 * example, "disc" is rejected, and a null value is rejected too with the message Value 'null'
	 * not allowed.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
