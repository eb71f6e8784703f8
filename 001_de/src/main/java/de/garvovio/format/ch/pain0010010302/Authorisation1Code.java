package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Authorisation1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	
	public Authorisation1Code(final String pValue)
	{
		super(pValue);
	}

	
	public Authorisation1Code()
	{
	}

	/**
	 * Only these four codes pass endElement. The comparison is exact, so lower-case auth raises
	 * SAXParseException.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static
	{
		ALLOWED_VALUES.add("AUTH");
		ALLOWED_VALUES.add("FDET");
		ALLOWED_VALUES.add("FSUM");
		ALLOWED_VALUES.add("ILEV");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
