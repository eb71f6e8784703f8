/*
 * Text element whose parsed value must come from a fixed set of codes, which here holds one entry.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public OthrIdentificationCode(String value) {
		super(value);
	}

	public OthrIdentificationCode() {
		super();
	}

	/**
	 * Read-only after the static block runs; new codes must be added there.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	
	static {
		ALLOWED_VALUES.add("NOTPROVIDED");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so a value in other letter case is rejected,
		// with the offending text in the message.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
