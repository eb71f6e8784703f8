/*
 * Holds a signed amount with its currency and writes them back as one line: the 34F tag, the
 * currency code, a C or D mark chosen by the sign, the decimal, then CRLF.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

/**
 * Field 34F: Floor Limit Indicator
 */
public class Field34F extends SwiftElement
{
	private static final long serialVersionUID = 1L;
	private final BigDecimal amount;
	private final Currency currency;

	public Field34F(BigDecimal amount, Currency currency)
	{
		this.amount = amount;
		this.currency = currency;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public Currency getCurrency()
	{
		return currency;
	}

	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":34F:");
		s.write(currency.getCurrencyCode());
		// The mark is D only for a negative amount; zero and positive amounts get C.
		s.write(amount.signum() < 0 ? 'D' : 'C');
		writeDecimal(s, amount);
		s.write("\r\n");
	}
}
