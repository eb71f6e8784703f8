/*
 * Holds a text code that must be 1 to 4 characters long, checked only when parsing of its element
 * ends; the String constructor does no length check.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for ExternalServiceLevel1Code complex type.</p>
 *
 */
public class ExternalServiceLevel1Code
extends TextValue
{

	private static final long serialVersionUID = 1L;

	public ExternalServiceLevel1Code(String value)
	{
		super(value);
	}

	public ExternalServiceLevel1Code()
	{
	}

	@Override
	protected void endElement(ElementParser elementParser)
	throws SAXException
	{
		super.endElement(elementParser);

		if(value.length() < 1)
		{
			throw new SAXException("Min length of 1 undershoot.");
		}
		// For example "SEPA" passes, while a five-character value is rejected here.
		if(value.length() > 4)
		{
			throw new SAXException("Max length of 4 exeeded.");
		}
	}

}
