package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Defines who displays the transaction on the user interface.
 */
public class UserInterface2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public UserInterface2Code(String value) {
		super(value);
	}

	public UserInterface2Code() {
	}


	/**
	 * code list as hashset for fast lookups
	 */
	@SuppressWarnings("hiding")
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		// Only these two codes are accepted. Anything else is rejected when the element ends.
		ALLOWED_VALUES.add("CDSP");
		ALLOWED_VALUES.add("MDSP");
	}


	/**
	 * checks allowed values
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// Matching is exact. A null or unlisted value throws and stops parsing at the current
		// location.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
	
}
