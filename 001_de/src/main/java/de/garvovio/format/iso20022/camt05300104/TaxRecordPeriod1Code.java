package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the type of tax reporting period. 
 */
public class TaxRecordPeriod1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Specifies the type of tax reporting period. 
	 */
	public TaxRecordPeriod1Code(String value) {
		// This constructor does not consult ALLOWED_VALUES. That set is read only in endElement,
		// so values given here are not checked against it.
		super(value);
	}

	public TaxRecordPeriod1Code() {
	}

	/**
	 * List of allowed values for the XML element. 
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);

	static {
		/**
		 * Period is half 1, for example, January to June, or first six months of the year. 
		 */
		ALLOWED_VALUES.add("HLF1");
		/**
		 * Period is half 2, for example, 1st July to 31st December, or second six months of the year. 
		 */
		ALLOWED_VALUES.add("HLF2");
		/**
		 * Period is a month. January is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM01");
		/**
		 * Period is a month. February is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM02");
		/**
		 * Period is a month. March is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM03");
		/**
		 * Period is a month. April is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM04");
		/**
		 * Period is a month. May is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM05");
		/**
		 * Period is a month. June is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM06");
		/**
		 * Period is a month. July is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM07");
		/**
		 * Period is a month. August is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM08");
		/**
		 * Period is a month. September is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM09");
		/**
		 * Period is a month. October is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM10");
		/**
		 * Period is a month. November is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM11");
		/**
		 * Period is a month. December is provided as an example of a one month period. 
		 */
		ALLOWED_VALUES.add("MM12");
		/**
		 * Period is quarter 1, or first three months of the year. 
		 */
		ALLOWED_VALUES.add("QTR1");
		/**
		 * Period is quarter 2, or second three months of the year. 
		 */
		ALLOWED_VALUES.add("QTR2");
		/**
		 * Period is quarter 3, or third three months of the year. 
		 */
		ALLOWED_VALUES.add("QTR3");
		/**
		 * Period is quarter 4, or fourth three months of the year. 
		 */
		ALLOWED_VALUES.add("QTR4");
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// The superclass handling runs first, and the check reads value after it.
		super.endElement(p);
		// The 18 codes are two halves, twelve months and four quarters. Matching is exact and
		// case-sensitive: "QTR1" passes, while "qtr1" or "QTR1 " fails. A null value is not in the
		// set either, so it is rejected with the message "Value 'null' not allowed".
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
	}
}
