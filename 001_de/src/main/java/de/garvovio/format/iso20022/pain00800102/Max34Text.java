/*
 * Text value limited to 1 to 34 characters, checked after the superclass finishes the element.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Max34Text extends TextValue
{
	private static final long serialVersionUID = 1L;

	public Max34Text(String value)
	{
		super(value);
	}

	public Max34Text()
	{
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Failures throw a SAXException with no locator attached. For example, empty text fails
		// here and 35 characters fail at the check below.
		if (value.length() < 1)
			throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 34)
			throw new SAXException("Max length of 34 exeeded.");
	}
}
