/*
 * Text value restricted to the codes HIGH and NORM, checked once the element's text has been read.
 */
package de.garvovio.format.sepa.pain00200303;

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

	public Priority2Code() {}

	private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("HIGH");
		ALLOWED_VALUES.add("NORM");
	}
	
	protected void endElement(ElementParser p) throws SAXException {
		// The superclass runs first so value holds the parsed text; the lookup is exact, so
		// anything else, such as norm or NORMAL, raises a SAXParseException at the parser's
		// locator.
		super.endElement(p);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
		}
	}

}
