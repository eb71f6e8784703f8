/*
 * Holds a text code read from XML and, when its element closes, accepts only the single code
 * "CARD", throwing a SAXException for anything else.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ExternalLocalInstrument1CodeBG extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrument1CodeBG(String value) {
		super(value);
	}

	public ExternalLocalInstrument1CodeBG() {
		super();
	}

	/**
	 * The set is shared by all instances and holds one entry, so the check below is an exact,
	 * case-sensitive comparison with "CARD".
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("CARD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '"+value+"' not allowed");
	}
}
