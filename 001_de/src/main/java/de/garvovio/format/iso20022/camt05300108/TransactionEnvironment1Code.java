/*
 * Holds a text element whose parsed content must be one of three fixed codes, checked when the
 * element ends; the constructors here add no check of their own.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TransactionEnvironment1Code
extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	public TransactionEnvironment1Code(String value) 
	{
		super(value);
	}
	
	public TransactionEnvironment1Code() 
	{
	}

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
    static
	{
    ALLOWED_VALUES.add("MERC");
    ALLOWED_VALUES.add("PRIV");
    ALLOWED_VALUES.add("PUBL");
    }	

    @Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Matching is exact and case-sensitive, so "merc" is rejected just like any unknown code.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
