/*
 * Frequency code text that, once its element closes, must exactly equal one of the nine
 * four-letter codes in ALLOWED_VALUES. Any other value raises a SAXParseException naming that
 * value.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Frequency6Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Frequency6Code(String value) {
		super(value);
	}
	
	public Frequency6Code() {}

	/**
	 * Filled once by the static block below. The constructor argument 9 only sets the set's
	 * initial capacity.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(9);
	static {
		ALLOWED_VALUES.add("ADHO");
		ALLOWED_VALUES.add("DAIL");
		ALLOWED_VALUES.add("FRTN");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("MIAN");
		ALLOWED_VALUES.add("MNTH");
		ALLOWED_VALUES.add("QURT");
		ALLOWED_VALUES.add("WEEK");
		ALLOWED_VALUES.add("YEAR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	     super.endElement(parser);
	     // The lookup is exact and case-sensitive: "MNTH" passes, while "mnth" or "MONTH" throws.
	     if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

}
