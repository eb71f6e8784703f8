/*
 * Writes its fixed currency and amount as one line made of ':71F:', the currency code, the
 * writeDecimal form of the amount and a CR LF ending.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

/**
 * Sender's Charges
 */
public class Field71F extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private final Currency currency;
	private final BigDecimal amount;

	/**
	 * No argument is checked; a null currency is stored and fails only when writeTo calls
	 * getCurrencyCode.
	 */
	public Field71F(Currency currency, BigDecimal amount) {
		this.currency = currency;
		this.amount = amount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":71F:");
		out.write(currency.getCurrencyCode());
		writeDecimal(out, amount);
		out.write("\r\n");
	}

}
