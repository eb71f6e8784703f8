/*
 * Accepts a text element only when its content is one of eighteen four-letter category-purpose
 * codes. The check runs once the element's text is complete, so an unlisted code stops parsing
 * with a SAXException.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentCategoryPurpose1Code extends TextValue
	{
	private static final long serialVersionUID = 1L;

	public PaymentCategoryPurpose1Code (String value)
		{
		super (value);
		}

	public PaymentCategoryPurpose1Code ()
		{
		}

	/**
	 * Declared before the static block below because static initializers run in text order, and
	 * that block fills this set.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String> (18);

	static
		{
		ALLOWED_VALUES.add ("CASH");
		ALLOWED_VALUES.add ("CORT");
		ALLOWED_VALUES.add ("DIVI");
		ALLOWED_VALUES.add ("GOVT");
		ALLOWED_VALUES.add ("HEDG");
		ALLOWED_VALUES.add ("INTC");
		ALLOWED_VALUES.add ("INTE");
		ALLOWED_VALUES.add ("LOAN");
		ALLOWED_VALUES.add ("PENS");
		ALLOWED_VALUES.add ("SALA");
		ALLOWED_VALUES.add ("SECU");
		ALLOWED_VALUES.add ("SSBE");
		ALLOWED_VALUES.add ("SUPP");
		ALLOWED_VALUES.add ("TAXS");
		ALLOWED_VALUES.add ("TRAD");
		ALLOWED_VALUES.add ("TREA");
		ALLOWED_VALUES.add ("VATX");
		ALLOWED_VALUES.add ("WHLD");
		}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
		{
		super.endElement (parser);
		// The lookup is exact and case-sensitive, so "cash" fails; a null value is never in the
		// set and fails too.
		if ( !ALLOWED_VALUES.contains (value) )
			{
			throw new SAXException ("Value '" + value + "' not allowed");
			}
		}
	}
