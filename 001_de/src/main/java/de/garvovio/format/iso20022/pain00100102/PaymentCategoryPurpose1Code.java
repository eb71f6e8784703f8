/*
 * A text value restricted to a fixed set of 18 four-letter codes, checked once the element
 * finishes parsing.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentCategoryPurpose1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public PaymentCategoryPurpose1Code(String s)
	{
		super(s);
	}

	public PaymentCategoryPurpose1Code()
	{
		// Empty Constructor
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
	
	static
	{
		ALLOWED_VALUES.add("CASH");
		ALLOWED_VALUES.add("CORT");
		ALLOWED_VALUES.add("DIVI");
		ALLOWED_VALUES.add("GOVT");
		ALLOWED_VALUES.add("HEDG");
		ALLOWED_VALUES.add("INTC");
		ALLOWED_VALUES.add("INTE");
		ALLOWED_VALUES.add("LOAN");
		ALLOWED_VALUES.add("PENS");
		ALLOWED_VALUES.add("SALA");
		ALLOWED_VALUES.add("SECU");
		ALLOWED_VALUES.add("SSBE");
		ALLOWED_VALUES.add("SUPP");
		ALLOWED_VALUES.add("TAXS");
		ALLOWED_VALUES.add("TRAD");
		ALLOWED_VALUES.add("TREA");
		ALLOWED_VALUES.add("VATX");
		ALLOWED_VALUES.add("WHLD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// super.endElement runs first, so value holds the parsed text before it is checked.
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so "cash" is rejected while "CASH" passes. A
		// null value also fails, because this set's contains(null) is false. Values given to the
		// String constructor are not checked.
		if(!ALLOWED_VALUES.contains(value))
		{
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}

}
