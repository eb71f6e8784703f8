/*
 * Validates a text element against a fixed set of six address-type codes: TextValue reads the
 * text, then endElement rejects any value outside the set, so "HOME" passes while "home" or
 * "HOUSE" fails because the lookup is exact and case-sensitive.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	
	public AddressType2Code(final String pValue)
	{
		super(pValue);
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
		// Must run first so that value holds the parsed text before the check.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
