/*
 * Exports the daily balances of one account in one currency as CSV. writeHeader puts the account
 * name and currency on a line of their own, then the column titles. Each CmBalance row gives its
 * value date, value balance, value balance with advices, and the booking balance the caller's map
 * holds for that date.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Locale;
import java.util.Map;

public class BalancesCsvExport extends AbstractCsvExport<CmBalance> {

	private final Map<Date, BigDecimal> bookingBalanceMap;
	private final Account account;
	private final Currency currency;
	private final Locale locale;

	public BalancesCsvExport(final Map<Date, BigDecimal> bookingBalanceMap, final Account account, final Currency currency, final Locale locale) {
		this.bookingBalanceMap = bookingBalanceMap;
		this.account = account;
		this.currency = currency;
		this.locale = locale;
	}

	protected boolean writeHeader(Writer out) throws IOException {
		addCell(out, account.getName());
		addCell(out, currency.toString());
		startNewLine(out);
		addCell(out, GeneralMessages.getInstance(locale).DATE);
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance")); //$NON-NLS-1$
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.valueBalanceWithAdvice")); //$NON-NLS-1$
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance")); //$NON-NLS-1$

		return true;
	}

	@Override
	protected boolean writeItem(Writer out, CmBalance data) throws IOException {
		addCell(out, formatDate(data.getVauleDate(), locale));
		addCell(out, formatAmount(data.getValueBalance(), currency, locale), true);
		// The with-advices column stays empty when it equals the value balance. For example, 100
		// and 100 gives an empty cell, while 100 and 120 shows 120.
		if (data.getValueBalance().compareTo(data.getValueBalanceWithAdvice()) != 0) {
			addCell(out, formatAmount(data.getValueBalanceWithAdvice(), currency, locale), true);
		} else {
			addCell(out, null);
		}
		// The lookup key is the row's value date, so the map must hold equal java.sql.Date keys.
		addCell(out, formatAmount(bookingBalanceMap.get(data.getVauleDate()), currency, locale), true);
		
		return true;
	}

}
