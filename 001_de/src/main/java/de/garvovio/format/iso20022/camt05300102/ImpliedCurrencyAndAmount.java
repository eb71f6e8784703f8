/*
 * A decimal amount that, after parsing, must be at least zero and have at most five fraction
 * digits and eighteen digits in total.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {

	private static final long serialVersionUID = 1L;
	
	public ImpliedCurrencyAndAmount(BigDecimal value) {
		super(value);
	}
	
	public ImpliedCurrencyAndAmount() {
		super();
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// For example, -0.01 fails the minimum, and 1.123456 fails the five-digit fraction limit.
		checkMinInclusive(MIN_INCLUSIVE );
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}

}
