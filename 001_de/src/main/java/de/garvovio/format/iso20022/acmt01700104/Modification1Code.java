/*
 * Restricts a text element to a fixed set of four codes, checked after the base class has read the
 * element's text.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Modification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public Modification1Code(String value) {
		super(value);
	}

	public Modification1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("NOCH");
		ALLOWED_VALUES.add("MODI");
		ALLOWED_VALUES.add("DELE");
		ALLOWED_VALUES.add("ADDD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so "MODI" passes and "modi" fails. A failure
		// throws with the parser's location.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
