/*
 * Text element whose content must be 1 to 1025 characters, checked after the superclass has
 * handled the element end.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Element &lt;Max1025Text&gt;
 */
public class Max1025Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max1025Text(String value) {
		super(value);
	}

	public Max1025Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Both bounds are inclusive. One character and 1025 characters pass, while an empty value
		// or 1026 characters throws.
		if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 1025) throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator());
	}
	
}
