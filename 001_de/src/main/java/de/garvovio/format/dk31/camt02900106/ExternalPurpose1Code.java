/*
 * Holds a code text from XML. On the element's end, it raises a SAXParseException at the parser's
 * location unless the text length is between 1 and 4.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPurpose1Code extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public ExternalPurpose1Code(String value) {
		super(value);
	}

	public ExternalPurpose1Code() {
		super();
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass runs first, and the checks then use the inherited value field.
		super.endElement(parser);

		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());

		// Example: "ABC" passes, while "ABCDE" at 5 characters is rejected here.
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());

	}
}
