/*
 * Text value limited to the single code SMNDA, checked against a set after the base class handles
 * the element end.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * Allowed values:
 * SMNDA
 */

public class RestrictedSMNDACode extends TextValue {

	private static final long serialVersionUID = 1L;

	public RestrictedSMNDACode(String value)
	{
		super(value);
	}

	public RestrictedSMNDACode()
	{}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static
	{
		ALLOWED_VALUES.add("SMNDA");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// HashSet.contains is case-sensitive and returns false for null. So "smnda" or a missing
		// value both throw a SAXParseException at the parser's current location.
		if(!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}

}
