package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

public class TaxRecordPeriod1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public TaxRecordPeriod1Code(String value)
	{
		super(value);
	}
	
	public TaxRecordPeriod1Code()
	{
		super();
	}

	/**
	 * Eighteen codes, matched exactly and case-sensitively.
	 */
	private final static java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(18);
	
	static
	{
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
	
	/**
	 * super.endElement runs first so the check sees the text it leaves in value. A null value also
	 * fails, because HashSet.contains(null) is false for this set. The exception carries the
	 * parser's locator.
	 */
	@Override
	protected void endElement(ElementParser parser) throws org.xml.sax.SAXException
	{
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new org.xml.sax.SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
