/*
 * Holds a text code that must be one of six fixed values. TextValue collects the text during
 * parsing, and endElement then rejects anything outside the set with a SAXParseException that
 * carries the parser's location.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PreferredContactMethod2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PreferredContactMethod2Code(String value) {
		super(value);
	}

	public PreferredContactMethod2Code() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("CELL");
		ALLOWED_VALUES.add("FAXX");
		ALLOWED_VALUES.add("LETT");
		ALLOWED_VALUES.add("MAIL");
		ALLOWED_VALUES.add("ONLI");
		ALLOWED_VALUES.add("PHON");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement so the check sees the completed text; a null value is
		// rejected as well, because the set holds no null.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
