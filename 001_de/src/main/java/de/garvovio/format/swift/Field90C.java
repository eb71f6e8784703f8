/*
 * Count, currency and summed amount of a ':90C:' line; writeAttributes writes the body so Field90D
 * can reuse it under its own tag.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

public class Field90C extends SwiftElement {
	private static final long serialVersionUID = 1L;

	private final int numberOfPayments;
	private final Currency currency;
	private final BigDecimal sumOfAmounts;
	
	public Field90C(int numberOfPayments, Currency currency, BigDecimal sumOfAmounts) {
		this.numberOfPayments = numberOfPayments;
		this.currency = currency;
		this.sumOfAmounts = sumOfAmounts;
	}
	
	public int getNumberOfPayments() {
		return numberOfPayments;
	}
	
	public BigDecimal getSumOfAmounts() {
		return sumOfAmounts;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void writeTo(Writer w) throws IOException {
		w.write(":90C:");
		writeAttributes(w);
	}

	protected void writeAttributes(Writer w) throws IOException {
		// The count is written unpadded, so 12 payments in EUR give '12EUR', then writeDecimal's
		// amount and CRLF, the layout Field90CHandler reads.
		w.write(Integer.toString(numberOfPayments));
		w.write(currency.getCurrencyCode());
		writeDecimal(w, sumOfAmounts);
		w.write("\r\n");
	}
}
