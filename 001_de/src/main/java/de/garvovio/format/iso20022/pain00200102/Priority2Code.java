/*
 * Text value limited to the codes HIGH and NORM, checked when the parser ends the element.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue
{
	private static final long serialVersionUID=1L;

	public Priority2Code(String value)
	{
		super(value);
	}

	public Priority2Code()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(2);
	static
	{
		ALLOWED_VALUES.add("HIGH");
		ALLOWED_VALUES.add("NORM");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// A value outside the set, such as "LOW", throws "Value 'LOW' not allowed" with the
		// parser's locator. A null value also fails, because contains(null) is false.
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
	}
}
