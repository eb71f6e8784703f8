/*
 * Charge bearer code text limited to the value SLEV. Any other content makes endElement throw a
 * SAXParseException at the parser's location.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeBearerTypeSEPACode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChargeBearerTypeSEPACode(String value) {
		super(value);
	}

	public ChargeBearerTypeSEPACode() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SLEV");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so "slev" and "SHAR" are both refused.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed",
					parser.getLocator());
	}

}
