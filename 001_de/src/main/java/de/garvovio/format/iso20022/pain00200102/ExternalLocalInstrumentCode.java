/*
 * Text code validated only by length once its element ends. After super.endElement it throws a
 * SAXException below 1 or above 35 characters, so 35 characters pass and 36 fail.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Local instrument, as published in an external local instrument code list.
 */
public class ExternalLocalInstrumentCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrumentCode(String value)
	{
		super(value);
	}

	public ExternalLocalInstrumentCode()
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
