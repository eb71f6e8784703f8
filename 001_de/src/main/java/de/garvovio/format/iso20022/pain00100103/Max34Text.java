/*
 * Text element whose value must be between 1 and 34 characters long when its end tag is read.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max34Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max34Text(String value) { super(value); }
	public Max34Text() { }
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An empty value fails here, and so does a 35-character one. No locator is attached.
		if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 34) throw new SAXException("Max length of 34 exeeded.");
	}
}
