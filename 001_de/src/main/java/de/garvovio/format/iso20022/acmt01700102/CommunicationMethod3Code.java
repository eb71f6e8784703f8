/*
 * A text value limited to six fixed communication method codes, checked when its element closes
 * during parsing.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CommunicationMethod3Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public CommunicationMethod3Code(String value)
	{
		super(value);
	}
	
	public CommunicationMethod3Code()
	{
		super();
	}
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		// Initial capacity 6 matches the number of codes added below.
		ALLOWED_VALUES = new HashSet<String>(6);
		ALLOWED_VALUES.add("EMAL");
		ALLOWED_VALUES.add("FAXI");
		ALLOWED_VALUES.add("FILE");
		ALLOWED_VALUES.add("ONLI");
		ALLOWED_VALUES.add("PHON");
		ALLOWED_VALUES.add("POST");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Runs the TextValue closing first so the checked value is available.
		super.endElement(parser);
		// The lookup is exact and case-sensitive: "ONLI" passes, while "onli" or "ONLINE" throws
		// with the parser's locator.
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
