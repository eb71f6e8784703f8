/*
 * Text element whose parsed value must be one of two codes, CDSP or MDSP. When the element ends,
 * any other value, including differently cased text, makes parsing fail with a SAXParseException
 * at the parser's location.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class UserInterface2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public UserInterface2Code(String value) {
		super(value);
	}

	public UserInterface2Code() {
	}



	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

	static {
		ALLOWED_VALUES.add("CDSP");
		ALLOWED_VALUES.add("MDSP");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
	        throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
