/*
 * Restricts a text value to a fixed set of eighteen period codes. When its element closes during
 * parsing, endElement reads the text through the superclass and rejects any value outside
 * ALLOWED_VALUES. It does this by throwing a SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TaxRecordPeriod1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public TaxRecordPeriod1Code(String v) {
		super(v);
	}
	public TaxRecordPeriod1Code() {
		super();
	}
	/**
	 * The initial capacity of 18 equals the number of codes added in the static block. The set is
	 * filled once, when the class is initialised.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
	
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// The superclass runs first, so value holds the parsed text before the check below.
		super.endElement(p);
		// The match is exact and case-sensitive. A null value fails contains and produces the
		// message "Value 'null' not allowed". Values passed to the String constructor are not
		// checked by this class.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed",
					p.getLocator());
	}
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

}
