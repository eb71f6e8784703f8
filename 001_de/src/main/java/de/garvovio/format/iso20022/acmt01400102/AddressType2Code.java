/*
 * Restricts a text element to six fixed address type codes. When the element closes, the collected
 * text is checked against a set, and a SAXParseException naming the offending value is thrown if
 * it is not there.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code
		extends TextValue
{
	private static final long serialVersionUID = 1L;

	public AddressType2Code(String v)
	{
		super(v);
	}

	public AddressType2Code()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

	static
	{
		ALLOWED_VALUES.add("ADDR");
		ALLOWED_VALUES.add("BIZZ");
		ALLOWED_VALUES.add("DLVY");
		ALLOWED_VALUES.add("HOME");
		ALLOWED_VALUES.add("MLTO");
		ALLOWED_VALUES.add("PBOX");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);

		// Matching is exact and case-sensitive, so "home" fails where "HOME" passes.
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
