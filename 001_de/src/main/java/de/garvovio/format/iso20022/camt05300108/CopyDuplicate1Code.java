/*
 * Text value limited to the codes CODU, COPY and DUPL, which are checked when parsing of the
 * element ends.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CopyDuplicate1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CopyDuplicate1Code(String value) {
		super(value);
	}

	public CopyDuplicate1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

	static {
		ALLOWED_VALUES.add("CODU");
		ALLOWED_VALUES.add("COPY");
		ALLOWED_VALUES.add("DUPL");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The set lookup is exact and case-sensitive, so "copy" or a null value fails. The
		// SAXParseException carries the parser's locator to show the input position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
