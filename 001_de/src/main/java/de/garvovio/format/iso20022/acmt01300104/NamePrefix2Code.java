/*
 * Text value restricted to a fixed set of five name prefix codes, checked when the element ends.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class for XML type `NamePrefix2Code`.
 */
public class NamePrefix2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public NamePrefix2Code(String value) {
		super(value);
	}

	public NamePrefix2Code() {
		super();
	}

	/**
	 * Filled once by the static block and only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
	static {
		ALLOWED_VALUES.add("DOCT");
		ALLOWED_VALUES.add("MADM");
		ALLOWED_VALUES.add("MIKS");
		ALLOWED_VALUES.add("MISS");
		ALLOWED_VALUES.add("MIST");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so "doct" or " DOCT" is rejected, and the error
		// message quotes the rejected value.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
