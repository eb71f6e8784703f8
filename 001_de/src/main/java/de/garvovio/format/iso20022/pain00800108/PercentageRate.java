/*
 * Decimal value for a percentage rate. After the base end-of-element handling, it caps the parsed
 * number at 10 fraction digits and 11 digits in total.
 */
package de.garvovio.format.iso20022.pain00800108;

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
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parser must be a DecimalElement.DecimalElementParser, or the casts below throw
		// ClassCastException.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}

}
