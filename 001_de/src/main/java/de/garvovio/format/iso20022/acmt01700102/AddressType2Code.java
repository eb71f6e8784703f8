/*
 * Text code limited to six fixed values. After the text is parsed, any other value raises a
 * SAXParseException carrying the parser's locator.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue
{
	private static final long serialVersionUID = 1L;
	public AddressType2Code(String value)
	{
		super(value);
	}
	public AddressType2Code() {}
	/**
	 * Filled once in the static block and not changed afterwards. Lookups are exact and
	 * case-sensitive, so "home" is rejected while "HOME" is accepted.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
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
		// HashSet.contains(null) returns false, so a null value also throws.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
