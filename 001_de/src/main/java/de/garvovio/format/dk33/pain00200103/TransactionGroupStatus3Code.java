/*
 * Text value for a group status code, accepted only if it is one of nine codes in a set. The check
 * runs when its element closes, after the base class has handled it.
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
 * PART
 * PDNG
 * RCVD
 * RJCT
 */

public class TransactionGroupStatus3Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public TransactionGroupStatus3Code(String value)
	{
		super(value);
	}

	public TransactionGroupStatus3Code()
	{}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(9);
	static
	{
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACSC");
		ALLOWED_VALUES.add("ACSP");
		ALLOWED_VALUES.add("ACTC");
		ALLOWED_VALUES.add("ACWC");
		ALLOWED_VALUES.add("PART");
		ALLOWED_VALUES.add("PDNG");
		ALLOWED_VALUES.add("RCVD");
		ALLOWED_VALUES.add("RJCT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// The set is larger than the one for individual transaction status: PART and RCVD are
		// accepted here. Any other string, a lowercase code or null throws a SAXParseException at
		// the parser's location.
		if(!ALLOWED_VALUES.contains(this.value))
		{
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}

}
