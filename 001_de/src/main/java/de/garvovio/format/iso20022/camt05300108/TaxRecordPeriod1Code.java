/*
 * Holds a tax period code as text and, when parsing of the element ends, accepts it only if it is
 * one of the eighteen codes in ALLOWED_VALUES, otherwise failing with a SAXParseException at the
 * parser's current location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TaxRecordPeriod1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public TaxRecordPeriod1Code(String value) {
		super(value);
	}
	
	public TaxRecordPeriod1Code() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
	static {
		ALLOWED_VALUES.add("HLF1");  // Half1
		ALLOWED_VALUES.add("HLF2");  // Half2
		ALLOWED_VALUES.add("MM01");  // January
		ALLOWED_VALUES.add("MM02");  // February
		ALLOWED_VALUES.add("MM03");  // March
		ALLOWED_VALUES.add("MM04");  // April
		ALLOWED_VALUES.add("MM05");  // May
		ALLOWED_VALUES.add("MM06");  // June
		ALLOWED_VALUES.add("MM07");  // July
		ALLOWED_VALUES.add("MM08");  // August
		ALLOWED_VALUES.add("MM09");  // September
		ALLOWED_VALUES.add("MM10");  // October
		ALLOWED_VALUES.add("MM11");  // November
		ALLOWED_VALUES.add("MM12");  // December
		ALLOWED_VALUES.add("QTR1");  // First Quarter
		ALLOWED_VALUES.add("QTR2");  // Second Quarter
		ALLOWED_VALUES.add("QTR3");  // Third Quarter
		ALLOWED_VALUES.add("QTR4");  // Fourth Quarter
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// The inherited end handling runs first, so the check below sees value as that handling
		// left it.
		super.endElement(parser);
		// Matching is exact and case-sensitive: "QTR1" passes, while "qtr1" or "QTR1 " throws; a
		// null value is never in the set and also throws.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
