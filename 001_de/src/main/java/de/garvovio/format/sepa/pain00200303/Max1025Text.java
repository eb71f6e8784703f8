/*
 * Text value whose parsed content must be 1 to 1025 characters long, checked when the element
 * ends.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max1025Text extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Max1025Text(String information) {
		super(information);
	}

	public Max1025Text() {
		super();
	}

	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Length is counted in Java chars, so an empty element fails here and a 1026-character one
		// fails on the next line.
		if (value.length()<1) { throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator()); }
		if (value.length()>1025) { throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator()); }
	}
}
