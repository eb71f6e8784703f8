/*
 * Text value limited to the codes CHK, TRA and TRF, checked once the element ends.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethod3Code extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	public PaymentMethod3Code(String s)
	{
		super(s);
	}

	public PaymentMethod3Code()
	{
		// Empty Constructor
	}
	
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	
	static
	{
		ALLOWED_VALUES.add("CHK");
		ALLOWED_VALUES.add("TRA");
		ALLOWED_VALUES.add("TRF");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// The lookup is case-sensitive. TRF passes, but trf throws a SAXException that quotes the
		// rejected value.
		if(!ALLOWED_VALUES.contains(value))
		{
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
