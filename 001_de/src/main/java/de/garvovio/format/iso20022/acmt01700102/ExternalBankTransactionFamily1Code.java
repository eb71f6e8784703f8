/*
 * Text value that, when its element ends, rejects content shorter than one or longer than four
 * characters by throwing a SAXParseException located through the parser's locator.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionFamily1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ExternalBankTransactionFamily1Code(String value)
	{
		super(value);
	}

	public ExternalBankTransactionFamily1Code()
	{
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The inherited end handling runs before the checks below, which read the value field.
		super.endElement(parser);
		if (this.value.length() < 1)
		{
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// Example: a five-character value fails here, while one to four characters pass both
		// checks.
		if (this.value.length() > 4)
		{
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
	
	
}
