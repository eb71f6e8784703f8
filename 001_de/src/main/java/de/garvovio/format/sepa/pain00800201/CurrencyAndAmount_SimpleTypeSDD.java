/*
 * Supplies the amount limits that DecimalValue works with: a range from 0.01 to 999999999.99 and
 * at most 11 total digits.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.DecimalValue;

import java.math.BigDecimal;

public class CurrencyAndAmount_SimpleTypeSDD extends DecimalValue {

	private static final long serialVersionUID = 1L;

	private static final BigDecimal MIN_AMOUNT = new BigDecimal("0.01");
	private static final BigDecimal MAX_AMOUNT = new BigDecimal("999999999.99");

	/**
	 * Example: 999999999.99 has nine integer digits and two fraction digits, 11 in all, which is
	 * exactly this limit.
	 */
	private static final int TOTAL_DIGITS = 11;

	public CurrencyAndAmount_SimpleTypeSDD(BigDecimal decimal) {
		super(decimal);
	}

	public CurrencyAndAmount_SimpleTypeSDD() {
	}

	@Override
	protected BigDecimal getMaximumValueConstraint() {
		return MAX_AMOUNT;
	}

	@Override
	protected BigDecimal getMinimumValueConstraint() {
		return MIN_AMOUNT;
	}

	@Override
	protected int getTotalDigitsConstraint() {
		return TOTAL_DIGITS;
	}

}
