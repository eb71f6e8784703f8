/*
 * Text element for a digest value of exactly 64 characters, the length of a SHA-256 digest in hex
 * (32 bytes, 2 characters each); the length is checked after super.endElement has read the text.
 */
package de.garvovio.format.dk37.containernnn001gbic4;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HashSHA256 extends TextValue
{
	private static final long serialVersionUID = 1L;

	public HashSHA256(String value) {super(value);}
	
	public HashSHA256() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		if (value.length() < 64) throw new SAXParseException("Min length of 64 undershoot.", parser.getLocator());
		if (value.length() > 64) throw new SAXParseException("Max length of 64 exeeded.", parser.getLocator());
	}
}
