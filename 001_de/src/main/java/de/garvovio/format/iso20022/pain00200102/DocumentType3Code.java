/*
 * Text code restricted to six fixed values, checked after super.endElement. A value outside the
 * set, compared case-sensitively, throws a SAXException that quotes it, so "RPIN" passes and
 * "XXXX" fails.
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
public class DocumentType3Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value)
	{
		super(value);
	}

	public DocumentType3Code()
	{
	}

	/**
	 * Capacity 6 equals the number of codes added below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
	static
	{
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("FXDR");
		ALLOWED_VALUES.add("PUOR");
		ALLOWED_VALUES.add("RADM");
		ALLOWED_VALUES.add("RPIN");
		ALLOWED_VALUES.add("SCOR");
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
