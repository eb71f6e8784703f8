/*
 * Text element value that, when its element closes during parsing, throws a SAXException unless
 * its length lies between 1 and 1025 characters.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max1025Text extends TextValue
{
	private static final long serialVersionUID = 1L;

	public Max1025Text(String value)
	{
		super(value);
	}

	public Max1025Text()
	{
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Superclass handling runs first, and the checks then test the value it leaves, so a
		// 1026-character string fails.
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 1025)
			throw new SAXException("Max length of 1025 exeeded.");
	}
}
