/*
 * Text value limited to six four-letter codes, checked at element end; unlike the sibling
 * PartyType3Code list it accepts TAXH and does not accept OPOI or DLIS.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PartyType4Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PartyType4Code(String value) {
		super(value);
	}

	public PartyType4Code() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACQR");
		ALLOWED_VALUES.add("CISS");
		ALLOWED_VALUES.add("ITAG");
		ALLOWED_VALUES.add("MERC");
		ALLOWED_VALUES.add("TAXH");
	}

	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Exact, case-sensitive membership test after super.endElement; any value outside the set,
		// null included, throws with the locator position.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
