/*
 * Holds a name prefix code and, when its element closes, rejects any value outside a fixed set of
 * five codes with a SAXParseException that quotes the value.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the qualification of the name of the party.
 */
public class NamePrefix2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public NamePrefix2Code(String value) {
		super(value);
	}

	public NamePrefix2Code() {
	}

	/**
	 * HashSet.contains compares exactly, so lowercase "doct", or "DOCT" with a trailing space, is
	 * rejected.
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
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
