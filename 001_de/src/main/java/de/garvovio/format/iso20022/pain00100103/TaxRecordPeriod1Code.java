/*
 * Holds a tax period code as text and checks it against a fixed list of 18 codes once its element
 * has been fully parsed.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class TaxRecordPeriod1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public TaxRecordPeriod1Code(String value)
	{
		super(value);
	}

	public TaxRecordPeriod1Code()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES;

	static
	{
		// The initial capacity of 18 equals the number of codes added below.
		ALLOWED_VALUES = new HashSet<String>(18);
		ALLOWED_VALUES.add("HLF1");
		ALLOWED_VALUES.add("HLF2");
		ALLOWED_VALUES.add("MM01");
		ALLOWED_VALUES.add("MM02");
		ALLOWED_VALUES.add("MM03");
		ALLOWED_VALUES.add("MM04");
		ALLOWED_VALUES.add("MM05");
		ALLOWED_VALUES.add("MM06");
		ALLOWED_VALUES.add("MM07");
		ALLOWED_VALUES.add("MM08");
		ALLOWED_VALUES.add("MM09");
		ALLOWED_VALUES.add("MM10");
		ALLOWED_VALUES.add("MM11");
		ALLOWED_VALUES.add("MM12");
		ALLOWED_VALUES.add("QTR1");
		ALLOWED_VALUES.add("QTR2");
		ALLOWED_VALUES.add("QTR3");
		ALLOWED_VALUES.add("QTR4");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The parent's endElement runs first; the check below then reads this.value.
		super.endElement(parser);

		// Any text outside the set, for example "MM13", fails with "Value 'MM13' not allowed". A
		// null value also fails, because contains(null) returns false.
		if (!ALLOWED_VALUES.contains(this.value))
			throw new SAXException("Value '" + this.value + "' not allowed");
	}
}
