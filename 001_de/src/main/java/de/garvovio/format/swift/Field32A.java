/*
 * Holds the value date text, currency and amount for field 32A. writeTo writes them back-to-back
 * behind ':32A:', with the amount formatted by the inherited writeDecimal.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * Value Date / Currency / Interbank Settled Amount
 */
public class Field32A extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private String valueDate;
	/**
	 * Lazily parsed cache of valueDate; it stays null until getValueDateAsDate or setValueDate
	 * fills it.
	 */
	private Date valueDateAsDate;
	private final Currency currency;
	private final BigDecimal amount;

	public Field32A(String valueDate, Currency currency, BigDecimal amount) {
		this.amount = amount;
		this.currency = currency;
		this.valueDate = valueDate;
	}

	public String getValueDate() {
		return valueDate;
	}

	public Date getValueDateAsDate() {
		if (valueDateAsDate == null)
			valueDateAsDate = parseJJMMTT(valueDate);
		return valueDateAsDate;
	}

	/**
	 * Updates the text and the cached Date together, so getValueDateAsDate and writeTo always
	 * agree on the same date.
	 */
	public void setValueDate(Date valueDateAsDate) {
		this.valueDate = formatJJMMTT(valueDateAsDate);
		this.valueDateAsDate = valueDateAsDate;
	}

	public Currency getCurrency() {
		return currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":32A:");
		out.write(valueDate);
		out.write(currency.getCurrencyCode());
		writeDecimal(out, amount);
		out.write("\r\n");
	}

}
