/*
 * Text value that accepts only HIGH or NORM, checked at the end of its element after the base
 * class has handled it.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public Priority2Code(String value) {
		super(value);
	}
	
	public Priority2Code() {
		super();
	}

	private final static HashSet<String> ALLOWED_VALUES=new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("HIGH");
		ALLOWED_VALUES.add("NORM");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Matching is exact, so "high" or "NORM " with a trailing space raises a SAXParseException
		// located at the parser's current position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
		}
	}
	
}
