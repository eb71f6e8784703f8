/*
 * Restricts a text value to a fixed set of codes that holds only DD, and checks it only when a
 * parsed element ends. Any other text, for example TRF, makes parsing fail with a
 * SAXParseException that carries the parser's location.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethod2Code extends TextValue
{
	private static final long serialVersionUID=1L;

	public PaymentMethod2Code(String value)
	{
		super(value);
	}

	public PaymentMethod2Code() {}

	private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(1);

	static
	{
		ALLOWED_VALUES.add("DD");
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		// Runs before the check reads value. A value passed to the String constructor is never
		// checked here.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
	}
}
