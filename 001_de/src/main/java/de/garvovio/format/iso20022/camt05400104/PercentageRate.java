/*
 * Decimal value whose parsed text is held to percentage-rate digit limits once its element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public PercentageRate(BigDecimal value) {
		super(value);
	}

	public PercentageRate() {
		super();
	}

	/**
	 * The casts need a DecimalElementParser. Limit is 11 digits, 10 after the point: 1.2345678901
	 * fits, 12.3456789012 does not.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		// Must come before the two limit calls so that the parser has taken in the element's text
		// before the limits are applied to it.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
