/*
 * Holds a text code read from XML and, when its element closes, accepts it only if it equals one
 * of six fixed codes held in a shared set, throwing a SAXException otherwise.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalCategoryPurpose1CodeBG extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalCategoryPurpose1CodeBG(String value) {
		super(value);
	}

	public ExternalCategoryPurpose1CodeBG() {
		super();
	}

	/**
	 * All instances share this set, and the static block below fills it once; the 6 is an initial
	 * capacity, not a limit.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static {
		ALLOWED_VALUES.add("CBLK");
		ALLOWED_VALUES.add("CCRD");
		ALLOWED_VALUES.add("DCRD");
		ALLOWED_VALUES.add("FCOL");
		ALLOWED_VALUES.add("ICCP");
		ALLOWED_VALUES.add("IDCP");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The match is exact and case-sensitive, so "cblk", or "CBLK" with a trailing space, is
		// refused.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}
