/*
 * Free text code whose length, checked after super.endElement, must be 1 to 35 characters. An
 * empty value throws the minimum-length SAXException, and a 36-character one throws the
 * maximum-length one.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the clearing system member identification id.
 */
public class ExternalClearingSystemMemberCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemMemberCode(String value)
	{
		super(value);
	}

	public ExternalClearingSystemMemberCode()
	{
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		if (this.value.length() < 1)
		{
			throw new SAXException("Min length of 1 undershoot.");
		}
		if (this.value.length() > 35)
		{
			throw new SAXException("Max length of 35 exeeded.");
		}
	}
}
