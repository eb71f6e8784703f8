/*
 * A text value that, when its XML element ends, must equal one of four fixed codes; any other text
 * stops parsing with a SAXException that carries no document position.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethod4Code extends TextValue
	{
	private static final long serialVersionUID = 1L;

	public PaymentMethod4Code (String value)
		{
		super (value);
		}

	public PaymentMethod4Code ()
		{
		}

	/**
	 * Filled once by the static block below and only read after that.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String> (4);

	static
		{
		ALLOWED_VALUES.add ("CHK");
		ALLOWED_VALUES.add ("DD");
		ALLOWED_VALUES.add ("TRA");
		ALLOWED_VALUES.add ("TRF");
		}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
		{
		super.endElement (parser);
		// HashSet matching is exact and case-sensitive, so "trf" is rejected while "TRF" passes.
		if ( !ALLOWED_VALUES.contains (value) )
			{
			throw new SAXException ("Value '" + value + "' not allowed");
			}
		}
	}
