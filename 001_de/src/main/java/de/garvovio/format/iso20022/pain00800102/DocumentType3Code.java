/*
 * A text value restricted to a fixed set of six codes, checked when the element ends.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType3Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public DocumentType3Code(String value)
	{
		super(value);
	}
	
	public DocumentType3Code()
	{
		/* nothing */
	}
	
	/**
	 * Filled once by the static block below and not changed afterwards.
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
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// The match is exact and case-sensitive: "DISP" passes, while "disp" or "DISP " throws a
		// SAXException naming the value.
		if (!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXException( "Value '"+this.value+"' not allowed" );
		}
	}
}
