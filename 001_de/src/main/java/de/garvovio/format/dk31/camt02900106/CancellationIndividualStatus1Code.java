/*
 * Holds a code value that is accepted only if the parsed text is RJCR, ACCR or PDCR, checked after
 * the superclass ends the element.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CancellationIndividualStatus1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CancellationIndividualStatus1Code(String value) {
		super(value);
	}

	public CancellationIndividualStatus1Code() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

	static {
		ALLOWED_VALUES.add("RJCR");
		ALLOWED_VALUES.add("ACCR");
		ALLOWED_VALUES.add("PDCR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Uses a case-sensitive exact match, so null also fails; the SAXParseException carries the
		// parser's locator to mark the error position.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
