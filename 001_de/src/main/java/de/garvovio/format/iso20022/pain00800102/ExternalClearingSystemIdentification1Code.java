/*
 * A text code accepted only with a length of 1 to 5 characters, checked after the parent's
 * endElement.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class ExternalClearingSystemIdentification1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String value)
	{
		super(value);
	}
	
	public ExternalClearingSystemIdentification1Code()
	{
		/* nothing */
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The upper bound here is 5, not 4: "ABCDE" passes, "ABCDEF" throws, and empty text throws
		// at this first check.
		if (this.value.length()<1)
		{
			throw new SAXException("Min length of 1 undershoot.");
		}

		if (this.value.length()>5) 
		{
			throw new SAXException("Max length of 5 exeeded.");
		}
	}
}
