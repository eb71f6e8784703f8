/*
 * Holds a period code as text and, when its element ends, rejects any value outside a fixed set of
 * 18 codes. TaxPeriod1 creates it for its Tp child, and the one-argument constructor lets code
 * build a value directly without that check.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TaxRecordPeriod1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public TaxRecordPeriod1Code(String value) {
		super(value);
	}
	public TaxRecordPeriod1Code() {
		super();
	}

	/**
	 * The 18 entries are HLF1 and HLF2, MM01 to MM12, and QTR1 to QTR4. Matching is exact and
	 * case-sensitive, so mm01 or MM13 fails.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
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
		// The base handling runs first, then value is checked. A null value is not in the set and
		// throws with the text Value 'null' not allowed, carrying the parser's locator.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
