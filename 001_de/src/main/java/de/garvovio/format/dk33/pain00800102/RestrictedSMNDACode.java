/*
 * Holds a code element whose only accepted text is the exact, case-sensitive string "SMNDA".
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RestrictedSMNDACode extends TextValue {
	private static final long serialVersionUID=1;

	public RestrictedSMNDACode(String value) {
		super(value);
	}

	public RestrictedSMNDACode() {
	}

	private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SMNDA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The membership test is case-sensitive, so "smnda" fails. A null value also fails,
		// because this set holds no null.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
	}
}
