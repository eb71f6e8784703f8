package de.garvovio.format.sepa.at;

import java.math.BigDecimal;

/**
 * One item of an Austrian tax office payment message: the fee type and its amount in EUR.
 */
public class AustrianFeeItem {
	private final AustrianFeeType feeType;
	private BigDecimal amount;
	private final boolean credit;

	public AustrianFeeItem(AustrianFeeType feeType, BigDecimal amount) {
		this(feeType, amount, false);
	}

	/**
	 * credit marks an amount the tax office owes (a credit), written with a minus sign.
	 */
	public AustrianFeeItem(AustrianFeeType feeType, BigDecimal amount, boolean credit) {
		this.feeType = feeType;
		this.amount = amount;
		this.credit = credit;
	}

	public AustrianFeeType getFeeType() {
		return feeType;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public boolean isCredit() {
		return credit;
	}
}
