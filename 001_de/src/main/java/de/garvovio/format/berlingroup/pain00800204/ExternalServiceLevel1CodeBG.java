/*
 * Holds a text code read from XML and, when its element closes, accepts only the single code
 * "SEPA", throwing a SAXException for anything else.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalServiceLevel1CodeBG extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalServiceLevel1CodeBG(String value) {
		super(value);
	}

	public ExternalServiceLevel1CodeBG() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The comparison is exact and case-sensitive, so "sepa" is refused.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}
