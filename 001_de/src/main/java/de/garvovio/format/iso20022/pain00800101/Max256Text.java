/*
 * Text element value that, when its element closes during parsing, throws a SAXException unless
 * its length lies between 1 and 256 characters.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max256Text extends TextValue
{
	private static final long serialVersionUID = 1L;

	public Max256Text(String value)
	{
		super(value);
	}

	public Max256Text()
	{
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Superclass handling runs first, and the checks then test the value it leaves, so a
		// 257-character string fails.
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 256)
			throw new SAXException("Max length of 256 exeeded.");
	}
}
