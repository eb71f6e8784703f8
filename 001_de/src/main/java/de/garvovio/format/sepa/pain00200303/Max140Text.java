/*
 * Text value whose parsed content must be 1 to 140 characters long, checked when the element ends.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Max140Text(String information) {
		super(information);
	}

	public Max140Text() {
		super();
	}

	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Length is counted in Java chars, so an empty element fails here and a 141-character one
		// fails on the next line.
		if (value.length()<1) { throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator()); }
		if (value.length()>140) { throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator()); }
	}
}
