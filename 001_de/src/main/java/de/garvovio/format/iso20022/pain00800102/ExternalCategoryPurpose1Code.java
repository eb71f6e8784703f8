/*
 * A text code accepted only with a length of 1 to 4, checked once the parent's endElement has
 * completed.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class ExternalCategoryPurpose1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ExternalCategoryPurpose1Code(String value)
	{
		super(value);
	}
	
	public ExternalCategoryPurpose1Code()
	{
		/* nothing */
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);


		// Length counts UTF-16 code units. An empty value throws here, and a five-character value
		// such as "ABCDE" throws below.
		if (this.value.length()<1) 
		{
			throw new SAXException("Min length of 1 undershoot.");
		}

		if (this.value.length()>4) 
		{
			throw new SAXException("Max length of 4 exeeded.");
		}
	}
}
