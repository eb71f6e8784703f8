/*
 * Text value that parsing accepts only when it is one of a fixed set of six four-letter codes,
 * checked once the element's text has been read.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RemittanceLocationMethod2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public RemittanceLocationMethod2Code(String value) {
		super(value);
	}

	public RemittanceLocationMethod2Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("EDIC");
		ALLOWED_VALUES.add("EMAL");
		ALLOWED_VALUES.add("FAXI");
		ALLOWED_VALUES.add("POST");
		ALLOWED_VALUES.add("SMSM");
		ALLOWED_VALUES.add("URID");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check runs after super.endElement so that value holds the finished text. Matching is
		// exact and case-sensitive, so parsed text "emal" throws a SAXException that quotes the
		// text.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
