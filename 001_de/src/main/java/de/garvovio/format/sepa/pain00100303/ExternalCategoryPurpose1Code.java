/*
 * Text code checked after parsing to be 1 to 4 characters long. The base endElement runs first,
 * then a length outside that range raises a SAXParseException at the parser's current location.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCategoryPurpose1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public ExternalCategoryPurpose1Code(String value) {
		super(value);
	}
	
	public ExternalCategoryPurpose1Code() {
	}

	@Override
	protected void endElement(ElementParser parser)
		throws SAXException {
		super.endElement(parser);
		// Both bounds are inclusive: a 4-character value passes and a 5-character one fails.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
	
}
