/*
 * Represents an opening balance: a YYMMDD booking date, a signed amount and a currency. It formats
 * the amount per locale for display and writes the :60F: line, where the sign turns into a D or C
 * mark. Field60M reuses the same attributes and formatting under another tag.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Anfangssaldo
 */
public class Field60F extends SwiftElement {

    private static final long serialVersionUID = 1L;

    /** Format: YYMMDD */
    private final String bookingDate;

    private final BigDecimal balance;
    private final Currency currency;

    public Field60F(String bookingDate, BigDecimal balance, Currency currency) {
        this.bookingDate = bookingDate;
        this.balance = balance;
        this.currency = currency;
    }

    public Field60F(Date bookingDate, BigDecimal value, Currency currency) {
        // A null date is stored as "000000", which getBooking maps back to null.
        this(bookingDate == null ? "000000" : formatJJMMTT(bookingDate), value, currency);
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public Date getBooking() {
        if ("000000".equals(bookingDate)) {
            return null;
        }
        return parseJJMMTT(bookingDate);
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Currency getCurrency() {
        return currency;
    }
    
    public String getBalanceString(Locale locale) {
        return formatAmount(balance, locale);
    }

	/**
	 * With a currency, the locale's currency format is used, with its international symbol set to
	 * the currency code and its minimum fraction digits set to the currency's default. Without a
	 * currency, a plain number format is used. Both paths format via doubleValue, so the amount is
	 * reduced to double precision.
	 */
	public String formatAmount(BigDecimal decimal, Locale locale) {
		if (currency != null) {
			NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
			if (currencyFormat instanceof DecimalFormat) {
				DecimalFormat decimalFormat = (DecimalFormat) currencyFormat;
				DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
				symbols.setInternationalCurrencySymbol(currency.getCurrencyCode());
				decimalFormat.setDecimalFormatSymbols(symbols);
			}
			currencyFormat.setMinimumFractionDigits(currency.getDefaultFractionDigits());
			return currencyFormat.format(decimal.doubleValue());
		} else {
			return NumberFormat.getNumberInstance(locale).format(decimal.doubleValue());
		}
	}
    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(":60F:");
        writeAttributes(writer);
    }

    protected void writeAttributes(Writer writer) throws IOException {
        // A negative balance writes 'D', and a zero or positive one writes 'C'. The date and
        // currency code follow, and the balance is then passed to writeDecimal as it is.
        writer.write(balance.signum() < 0 ? 'D' : 'C');
        writer.write(bookingDate);
        writer.write(currency.getCurrencyCode());
        writeDecimal(writer, balance);
        writer.write("\r\n");
    }

}
