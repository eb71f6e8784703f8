/*
 * Text value limited to the codes DD and TRF, checked when its XML element closes during parsing.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSEPACode
	extends TextValue
{
	private static final long serialVersionUID = 1L;

	public PaymentMethodSEPACode(String value)
	{
		super(value);
	}

	public PaymentMethodSEPACode()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static
	{
		ALLOWED_VALUES.add("DD");
		ALLOWED_VALUES.add("TRF");
	}

	/**
	 * super.endElement runs first so the test sees the value as the base class leaves it; the
	 * match is exact and case-sensitive, so "trf" is rejected, and a null value also fails since
	 * the set holds no null.
	 */
	@Override
	protected void endElement(ElementParser p)
		throws SAXException
	{
		super.endElement(p);
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
		}
	}
}
