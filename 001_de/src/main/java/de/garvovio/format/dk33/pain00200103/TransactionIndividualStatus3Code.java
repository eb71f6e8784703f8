/*
 * Text value for an individual transaction status, accepted only if it is one of seven codes in a
 * set, checked after the base class handles the element end.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * Allowed values:
 * ACCP
 * ACSC
 * ACSP
 * ACTC
 * ACWC
 * PDNG
 * RJCT
 */

public class TransactionIndividualStatus3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public TransactionIndividualStatus3Code(String value)
	{
		super(value);
	}

	public TransactionIndividualStatus3Code()
	{}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(7);
	static
	{
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACSC");
		ALLOWED_VALUES.add("ACSP");
		ALLOWED_VALUES.add("ACTC");
		ALLOWED_VALUES.add("ACWC");
		ALLOWED_VALUES.add("PDNG");
		ALLOWED_VALUES.add("RJCT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// PART and RCVD, which the group status code accepts, are rejected here. So are lowercase
		// codes and null, since HashSet.contains matches exactly and returns false for null. Each
		// rejection throws a SAXParseException with the parser's location.
		if(!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}

}
