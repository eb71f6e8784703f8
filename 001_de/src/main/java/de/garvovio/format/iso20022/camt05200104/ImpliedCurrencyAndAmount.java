/*
 * Decimal amount holding only a BigDecimal value, checked after parsing to be zero or more, with
 * at most 5 fraction and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05200104;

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
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
	
	/**
	 * Example: 12.345678 has six fraction digits, over the limit of 5 passed below, and -0.01 lies
	 * under the zero lower bound.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
			((DecimalElement.DecimalElementParser) parser)
					.limitFractionDigits(5);
			((DecimalElement.DecimalElementParser) parser)
					.limitTotalDigits(18);
	}

}
