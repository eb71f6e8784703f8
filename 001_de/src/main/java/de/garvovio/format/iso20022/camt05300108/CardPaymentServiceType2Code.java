/*
 * Validates a parsed text element against eleven fixed four-letter codes. After the inherited
 * endElement handling, the value must match one entry of a static set, or parsing stops with a
 * SAXParseException carrying the parser's locator.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * The type of card service to be performed.<br>
 * java class for type: CardPaymentServiceType2Code
 * </p>
 * <p>
 * Class CardPaymentServiceType2Code<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardPaymentServiceType2Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	/**
	 * Neither constructor checks its argument. The code set is consulted only in endElement during
	 * parsing.
	 */
	public CardPaymentServiceType2Code (String s){ super(s); }
	public CardPaymentServiceType2Code(){}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);
	static
	{
		ALLOWED_VALUES.add("AGGR");
		ALLOWED_VALUES.add("DCCV");
		ALLOWED_VALUES.add("GRTT");
		ALLOWED_VALUES.add("INSP");
		ALLOWED_VALUES.add("LOYT");
		ALLOWED_VALUES.add("NRES");
		ALLOWED_VALUES.add("PUCO");
		ALLOWED_VALUES.add("RECP");
		ALLOWED_VALUES.add("SOAF");
		ALLOWED_VALUES.add("UNAF");
		ALLOWED_VALUES.add("VCAU");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Runs before the check so that the check sees the value left by the superclass. For
		// example, 'AGGR' passes and 'aggr' throws.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
