/*
 * Text element that accepts 1 to 35 characters, so 36 characters fail. The length is checked at
 * the closing tag after the base class reads the value, and a failure is a plain SAXException.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max35Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max35Text(String value) { super(value); }
	public Max35Text() { }
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 35) throw new SAXException("Max length of 35 exeeded.");
	}
}
