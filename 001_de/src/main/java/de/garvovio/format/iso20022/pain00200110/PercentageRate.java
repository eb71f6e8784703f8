package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * ISO20022-simple-type PercentageRate (Simple type for Percentage Rate with decimal separator using dot).
 * 
 * Simple-Type: Decimal with total number of digits of 11 and fractional digits of 10
 */
public class PercentageRate extends DecimalElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Creates an empty element.
	 */
	public PercentageRate() {
		super();
	}
	
	/**
	 * Creates element with specified value.
	 */
	public PercentageRate(BigDecimal value) {
		super(value);
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The digit limits run after the base class has read the value. With at most 10 fraction
		// digits and 11 in total, 1.2345678901 fits, but 12.2345678901 has 12 digits. The casts
		// require the parser to be a DecimalElementParser.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}

}
