/*
 * Text value limited to seven four-letter codes, checked when the element closes; any other text
 * stops parsing with a SAXParseException that carries the parser's location.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PartyType3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public PartyType3Code(String value) {
		super(value);
	}

	public PartyType3Code() {
		super();
	}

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

	protected void endElement(ElementParser parser) throws SAXException {
		// The set is consulted only after super.endElement returns; contains compares exact
		// strings, so ACQR passes while acqr fails, and a null value also fails.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
