/*
 * Text element that accepts only three fixed codes, checked when the element ends.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ServiceLevel1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ServiceLevel1Code(String value) {
		super(value);
	}

	public ServiceLevel1Code() {
	}

	/**
	 * This is an initial capacity only, so adding a code needs no change here.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

	static {
		ALLOWED_VALUES.add("SEPA");
		ALLOWED_VALUES.add("SDVA");
		ALLOWED_VALUES.add("PRPT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement. The match is exact and case-sensitive, and a null value is
		// rejected too, with the parser's location.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
