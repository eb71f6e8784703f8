/*
 * Text element restricted to the codes B2B and CORE, checked only after the base class has
 * finished the element.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LocalInstrumentSEPACode extends TextValue {

	private static final long serialVersionUID = 1L;

	public LocalInstrumentSEPACode(String value) {
		super(value);
	}

	public LocalInstrumentSEPACode() {
	}
	
	/**
	 * Filled once in the static block below and only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	
	static {
		ALLOWED_VALUES.add("B2B");
		ALLOWED_VALUES.add("CORE");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// Exact, case-sensitive set lookup: "CORE" passes, while "core" or "COR" throws with the
		// parser's locator.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
