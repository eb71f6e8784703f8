/*
 * Text element naming the digest algorithm. After the text is read, endElement rejects any value
 * not in ALLOWED_VALUES, which holds only "SHA256"; the match is exact, so "sha256" or "SHA-256"
 * fail.
 */
package de.garvovio.format.dk37.containernnn001gbic4;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HashAlgorithm extends TextValue
{
	private static final long serialVersionUID = 1L;

	public HashAlgorithm(String value) {super(value);}
	
	public HashAlgorithm() {}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);	
	static
	{
		ALLOWED_VALUES.add("SHA256");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
