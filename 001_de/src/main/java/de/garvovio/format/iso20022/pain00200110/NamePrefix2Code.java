/*
 * Code value accepted only if, after its element closes, the text exactly equals one of five fixed
 * codes; anything else throws a SAXParseException naming the value.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NamePrefix2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public NamePrefix2Code(String value) {
		super(value);
	}

	public NamePrefix2Code() {
	}

	/**
	 * Filled once in the static initializer below and only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(5);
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
		// The lookup is exact and case-sensitive, so "doct" or " DOCT" is rejected.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
