/*
 * A charge bearer code element accepted only when its text is SLEV, checked after the parent's
 * end-of-element handling.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeBearerTypeSEPACode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ChargeBearerTypeSEPACode(final String value) {
		super(value);
	}

	public ChargeBearerTypeSEPACode() {
		super();
	}

	/**
	 * The single entry makes the check an exact, case-sensitive match against SLEV.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SLEV");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Any other text, including a null value, throws a SAXParseException located at the
		// parser's current position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}


}
