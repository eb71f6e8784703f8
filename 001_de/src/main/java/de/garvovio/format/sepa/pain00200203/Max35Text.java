/*
 * Text element whose content must be 1 to 35 characters, checked once the superclass end step has
 * run.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Element &lt;Max35Text&gt;
 */
public class Max35Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max35Text(String value) {
		super(value);
	}

	public Max35Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Inclusive bounds: a 35-character value passes, while an empty value or 36 characters
		// raise a SAXParseException at the parser's location.
		if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 35) throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
	}
	
}
