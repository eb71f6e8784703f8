/*
 * Text code that, once parsed, accepts only DISC, PARV or PREM.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Value type of the price.
 */
public class PriceValueType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public PriceValueType1Code(String value) {
		super(value);
	}
	public PriceValueType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES;

	static {
		ALLOWED_VALUES = new HashSet<String>(3);
		ALLOWED_VALUES.add("DISC");
		ALLOWED_VALUES.add("PARV");
		ALLOWED_VALUES.add("PREM");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// After the base handling, any other text, including an empty or null value, raises a
		// SAXParseException naming the value and carrying the parser's locator.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
	}
}
