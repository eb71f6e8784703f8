/*
 * Holds a code text parsed from XML. When its element closes, the text is rejected with a
 * SAXParseException at the parser's location unless it has 1 to 35 characters.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrument1Code(String value) {
		super(value);
	}

	public ExternalLocalInstrument1Code() {
		super();
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass finishes first, and the length checks then read the inherited value
		// field.
		super.endElement(parser);

		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());

		// A 35-character text passes and a 36-character text fails; this limit is wider than the
		// limit of 4 in the neighbouring code types.
		if (value.length() > 35)
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());

	}
}
