/*
 * Text element whose value is checked against PATTERN once TextValue has finished the element in
 * endElement.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class UUIDv4Identifier extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Groups of 8, 4, 4, 4 and 12 lower-case hex digits joined by hyphens; the third group starts
	 * with 4, the fourth with 8, 9, a or b, so upper-case hex never matches.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-f0-9]{8}-[a-f0-9]{4}-4[a-f0-9]{3}-[89ab][a-f0-9]{3}-[a-f0-9]{12}");

	public UUIDv4Identifier(String value) {
		super(value);
	}

	public UUIDv4Identifier() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
