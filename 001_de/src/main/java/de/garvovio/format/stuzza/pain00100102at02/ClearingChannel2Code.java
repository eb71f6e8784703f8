/*
 * Text code accepted only if it is one of four fixed clearing channel codes, checked once parsing
 * of the element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ClearingChannel2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ClearingChannel2Code(String value) {
		super(value);
	}

	public ClearingChannel2Code() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("BOOK");
		ALLOWED_VALUES.add("MPNS");
		ALLOWED_VALUES.add("RTGS");
		ALLOWED_VALUES.add("RTNS");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The comparison is exact and case-sensitive, so "rtgs" is rejected just like an unknown
		// code.
		if ( !ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}

}
