/*
 * Holds a text code limited to three allowed values, checked once the base class has read the
 * element's text.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AttendanceContext1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public AttendanceContext1Code(String value) {
		super(value);
	}

	public AttendanceContext1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static {
		ALLOWED_VALUES.add("ATTD");
		ALLOWED_VALUES.add("SATT");
		ALLOWED_VALUES.add("UATT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so "attd" or empty text fails with a parse error
		// at the locator's position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
