/*
 * Restricts a parsed text element to a fixed set of eighteen period codes. When the element ends,
 * the text value it inherits is looked up in a static set, and any other value stops parsing with
 * a SAXParseException that carries the parser's location.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * TaxRecordPeriod1Code.<br />
 * TaxRecordPeriod1Code HLF1, HLF2, MM01, MM02, MM03, MM04, MM05, MM06,
 * MM07, MM08, MM09, MM10, MM11, MM12, QTR1, QTR2, QTR3, QTR4
 */
public class TaxRecordPeriod1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	/**
	 * This constructor does no check of its own, because the set is consulted only in endElement
	 * during parsing.
	 */
	public TaxRecordPeriod1Code(String value) {
		super(value);
	}

	public TaxRecordPeriod1Code() {
	}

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
	protected void endElement(ElementParser ep) throws SAXException {
		// The superclass's end handling runs first, so the check sees the value as the base class
		// leaves it.
		super.endElement(ep);
		// The lookup is exact and case-sensitive, so "qtr1" is rejected, and a null value also
		// fails because HashSet.contains(null) is false here.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", ep.getLocator());
		}
	}
}
