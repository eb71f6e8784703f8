/*
 * Text code restricted to eleven fixed values. The check runs after super.endElement, and any
 * value not in the set throws a SAXException that names it. Matching is exact string equality, so
 * "CINV" passes and "cinv" fails.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Specifies the document type of the remittance date.
 * 
 */
public class DocumentType2Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public DocumentType2Code(String value)
	{
		super(value);
	}

	public DocumentType2Code()
	{
	}

	/**
	 * Capacity 11 equals the number of codes added below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);
	static
	{
		ALLOWED_VALUES.add("CINV");
		ALLOWED_VALUES.add("CMCN");
		ALLOWED_VALUES.add("CNFA");
		ALLOWED_VALUES.add("CREN");
		ALLOWED_VALUES.add("DEBN");
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("DNFA");
		ALLOWED_VALUES.add("HIRI");
		ALLOWED_VALUES.add("MSIN");
		ALLOWED_VALUES.add("SBIN");
		ALLOWED_VALUES.add("SOAC");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
