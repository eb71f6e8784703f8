/*
 * Code value that accepts only the text HIGH or NORM, checked when its element closes during
 * parsing.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public Priority2Code(final String value) {
		super(value);
	}
	public Priority2Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2); static {
		ALLOWED_VALUES.add("HIGH"); // High priority
		ALLOWED_VALUES.add("NORM"); // Normal priority
	}

	/**
	 * The check runs after super.endElement, so it sees the value as the base class leaves it;
	 * matching is exact and case-sensitive, so 'high' or 'LOW' raises a SAXParseException at the
	 * parser's current location.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

}
