/*
 * A text value that accepts only four sequence type codes: FNAL, FRST, OOFF or RCUR. Any other
 * value is rejected with a parse error, carrying the parser's location, when its element ends.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType3Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public SequenceType3Code(String value)
	{
		super(value);
	}

	public SequenceType3Code()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static
	{
		ALLOWED_VALUES.add("FNAL");
		ALLOWED_VALUES.add("FRST");
		ALLOWED_VALUES.add("OOFF");
		ALLOWED_VALUES.add("RCUR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// The lookup is exact and case-sensitive: 'FRST' passes, while 'frst' or 'FRST ' throws,
		// and so does null. Values given to the constructor are not checked here.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
