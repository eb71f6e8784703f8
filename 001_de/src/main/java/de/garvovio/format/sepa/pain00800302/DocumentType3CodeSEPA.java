/*
 * Code value that accepts only the strings in ALLOWED_VALUES, which holds just SCOR; the check
 * runs once TextValue has handled the element's text.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3CodeSEPA extends TextValue
{
	private static final long serialVersionUID = 1L;

	public DocumentType3CodeSEPA(String value)
	{
		super(value);
	}
	public DocumentType3CodeSEPA()
	{
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static
	{
		ALLOWED_VALUES.add("SCOR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Any other string, including a lowercase scor, throws a SAXParseException that carries
		// the parser's locator.
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed",
					parser.getLocator());
		}
	}
}
