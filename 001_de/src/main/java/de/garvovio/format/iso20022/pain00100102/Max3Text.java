/*
 * Text element limited to 1 to 3 characters, checked when the element ends.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max3Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max3Text(String value) { super(value); }
	public Max3Text() { }
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
		// A four-letter value such as 'ABCD' fails here with the maximum-length message.
		if (value.length() > 3) throw new SAXException("Max length of 3 exeeded.");
	}
}
