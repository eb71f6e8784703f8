/*
 * Text value limited to a fixed set of nine four-letter codes. After the base class has read the
 * element text, endElement rejects any value outside ALLOWED_VALUES with a SAXParseException that
 * carries the parser's locator.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Frequency7Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public Frequency7Code( String text ) {
		super( text );
	}

	public Frequency7Code() {
		super();
	}

	/**
	 * The initial capacity of 9 matches the number of codes added in the static block below.
	 */
	private final static HashSet<String> ALLOWED_VALUES=new HashSet<String>(9);

	static {
		ALLOWED_VALUES.add("DAIL");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("MIAN");
		ALLOWED_VALUES.add("MNTH");
		ALLOWED_VALUES.add("MOVE");
		ALLOWED_VALUES.add("QURT");
		ALLOWED_VALUES.add("TEND");
		ALLOWED_VALUES.add("WEEK");
		ALLOWED_VALUES.add("YEAR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// super runs first so that value holds the parsed text. The check is case-sensitive:
		// "MNTH" passes, while "mnth" or "MONTH" throws.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
