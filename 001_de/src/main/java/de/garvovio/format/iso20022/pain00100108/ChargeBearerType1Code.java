/*
 * Code element whose text, once the element closes, must be in ALLOWED_VALUES, or parsing stops
 * with a SAXException.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ChargeBearerType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ChargeBearerType1Code(String value) {
		super(value);
	}

	public ChargeBearerType1Code() {
		super();
	}

	/**
	 * SLEV is the only accepted value. Every other code is rejected when the element closes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

	static {
		ALLOWED_VALUES.add("SLEV");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The comparison is exact and case-sensitive: 'SLEV' passes and 'slev' fails. A null value
		// is also rejected, since the set holds no null, and the exception carries no locator.
		if ( !ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
