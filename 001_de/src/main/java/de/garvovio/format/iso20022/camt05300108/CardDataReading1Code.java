/*
 * Holds a text element's value and checks it when parsing of the element ends. Any text outside a
 * fixed set of eight four-letter codes causes a SAXParseException at the parser's current
 * location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Method used to read the card data.<br>
 * java class for type: CardDataReading1Code
 * </p>
 * <p>
 * Class CardDataReading1Code<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardDataReading1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public CardDataReading1Code (String s){ super(s); }
	public CardDataReading1Code(){}

	/**
	 * Filled once in the static block. Lookups are exact and case-sensitive, so 'BRCD' passes and
	 * 'brcd' fails.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);
	static
	{
		ALLOWED_VALUES.add("BRCD");
		ALLOWED_VALUES.add("CICC");
		ALLOWED_VALUES.add("CTLS");
		ALLOWED_VALUES.add("DFLE");
		ALLOWED_VALUES.add("ECTL");
		ALLOWED_VALUES.add("MGST");
		ALLOWED_VALUES.add("PHYS");
		ALLOWED_VALUES.add("TAGC");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// A null value also fails, because null is never added to the set.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
