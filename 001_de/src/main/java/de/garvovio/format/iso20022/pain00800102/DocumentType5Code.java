/*
 * A text value restricted to a fixed set of fifteen codes, checked after the parent's endElement
 * has run.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class DocumentType5Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public DocumentType5Code(String value)
	{
		super(value);
	}
	
	public DocumentType5Code()
	{
		/* nothing */
	}
	
	/**
	 * Capacity 15 matches the number of codes the static block adds. Being private, the set is
	 * filled only there.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(15);
	static
	{
		ALLOWED_VALUES.add("AROI");
		ALLOWED_VALUES.add("BOLD");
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
		ALLOWED_VALUES.add("TSUT");
		ALLOWED_VALUES.add("VCHR");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// The lookup is exact and case-sensitive: "CINV" passes, "Cinv" throws a SAXException that
		// quotes the rejected value.
		if (!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXException( "Value '"+this.value+"' not allowed" );
		}
	}
}
