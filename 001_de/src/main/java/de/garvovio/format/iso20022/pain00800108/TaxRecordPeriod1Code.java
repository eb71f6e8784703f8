/*
 * Holds a text value limited to a fixed set of eighteen period codes: two half-year, twelve month
 * and four quarter codes. Parsing fails as soon as the element ends with any other text.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TaxRecordPeriod1Code extends TextValue {

	private static final long	serialVersionUID	= 1L;


	public TaxRecordPeriod1Code(String value) {
		super(value);
	}


	public TaxRecordPeriod1Code() {
	}


	/**
	 * Filled once by the static block below. Lookup is exact and case-sensitive, so 'mm01' or '
	 * MM01' is rejected.
	 */
	private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(18);

	static {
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
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check runs only after the superclass has finished its end-of-element work. A null
		// value is not in the set either, so it is rejected too.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
