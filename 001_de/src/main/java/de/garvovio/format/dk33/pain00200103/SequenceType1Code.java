/*
 * Text value limited to four sequence codes, held in a set and checked each time an element of
 * this type closes.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * Allowed values:
 * FNAL
 * FRST
 * OOFF
 * RCUR
 */

public class SequenceType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public SequenceType1Code(String value)
	{
		super(value);
	}

	public SequenceType1Code()
	{}

	/**
	 * The capacity 4 only sizes the table; the set holds exactly the four codes added below.
	 */
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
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
		// A value outside the set, such as "RCUR " with a trailing space, "frst" or null, throws a
		// SAXParseException carrying the parser's locator.
		if(!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}

}
