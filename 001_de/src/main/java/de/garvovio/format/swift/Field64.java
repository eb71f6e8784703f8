/*
 * Immutable value of a ':64:' line: a date string, a signed balance and a currency. writeTo adds
 * the tag and writeAttributes the body, which Field65 reuses.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;

public class Field64 extends SwiftElement {
	private static final long serialVersionUID = 1L;
	
	private final String valueDate;
	private final BigDecimal balance;
	private final Currency currency;
	
	public Field64(String valueDate, BigDecimal balance, Currency currency) {
		this.valueDate = valueDate;
		this.balance = balance;
		this.currency = currency;
	}
	
	public Field64(Date valueDate, BigDecimal balance, Currency currency) {
		this(formatJJMMTT(valueDate), balance, currency);
	}
	
	public String getValutaDate() {
		return valueDate;
	}
	
	public Date getValuta() {
		return parseJJMMTT(valueDate);
	}
	
	public BigDecimal getBalance() {
		return balance;
	}
	
	public Currency getCurrency() {
		return currency;
	}

	public void writeTo(Writer w) throws IOException {
		w.write(":64:");
		writeAttributes(w);
	}

	/**
	 * The sign travels as the leading mark: negative gives 'D', zero or positive 'C'.
	 * Field64Handler turns 'D' back into a negation, so the sign survives a write and re-read.
	 */
	protected void writeAttributes(Writer w) throws IOException {
		w.write(balance.signum() < 0 ? 'D' : 'C');
		w.write(valueDate);
		w.write(currency.getCurrencyCode());
		writeDecimal(w, balance);
		w.write("\r\n");
	}

}
