/*
 * Holds a text element whose parsed content must be one of four fixed codes; any other content
 * ends parsing with a SAXParseException that carries the parser's location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TransactionChannel1Code
extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	public TransactionChannel1Code(String value) 
	{
		super(value);
	}
	
	public TransactionChannel1Code() 
	{
	}

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
    static
	{
    ALLOWED_VALUES.add("ECOM");
    ALLOWED_VALUES.add("MAIL");
    ALLOWED_VALUES.add("TLPH");
    ALLOWED_VALUES.add("TVPY");
    }	

    @Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// A null value fails too, since HashSet.contains(null) is false for this set, which gives
		// the message Value 'null' not allowed.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
