/*
 * Text code limited to seven party types, checked when the element ends. It shares five values
 * with PartyType4Code, adds DLIS and OPOI, and lacks TAXH.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PartyType3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public PartyType3Code(String value) {
		super(value);
	}

	/** Constructor used for parsing */
	public PartyType3Code() {
		super();
	}

	// Allowed values
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(7);
	static {
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACQR");
		ALLOWED_VALUES.add("CISS");
		ALLOWED_VALUES.add("DLIS");
		ALLOWED_VALUES.add("ITAG");
		ALLOWED_VALUES.add("MERC");
		ALLOWED_VALUES.add("OPOI");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Exact, case-sensitive set lookup after super.endElement has read the text; a value such
		// as "TAXH" fails here with a SAXParseException at the parser's location.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
