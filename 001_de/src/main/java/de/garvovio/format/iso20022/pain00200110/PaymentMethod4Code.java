/*
 * A text value restricted to the four payment method codes CHK, DD, TRA and TRF, checked once the
 * element ends.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethod4Code
  extends de.garvovio.ebics.TextValue
{

	private static final long serialVersionUID = 1L;

	public PaymentMethod4Code(String text)
	{
		super(text);
	}

	public PaymentMethod4Code()
	{
	}

	// Allowed values
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static
	{
		// Cheque
		ALLOWED_VALUES.add("CHK");
		// Direct debit
		ALLOWED_VALUES.add("DD");
		// Transfer advice
		ALLOWED_VALUES.add("TRA");
		// Credit transfer
		ALLOWED_VALUES.add("TRF");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);

		// The lookup is exact and case-sensitive: DD passes, while dd or an unknown code raises a
		// SAXParseException carrying the parser's locator.
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
