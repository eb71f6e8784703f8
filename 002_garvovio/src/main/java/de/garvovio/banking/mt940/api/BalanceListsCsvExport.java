/*
 * Writes a balance list as CSV with one row per account or per sum line, and one column per day.
 * The header holds two label columns followed by dateCount dates counted from startDate. writeItem
 * fills the same layout: a row label, the CM display name, then a formatted balance for each day
 * the row has data for. The two flags decide which balance EclipseFreeHelper takes from each
 * CmBalance.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BalanceListsCsvExport extends AbstractCsvExport<ValueBalancesDataProvider.Data> {

	private final Date startDate;
	/**
	 * Number of day columns; the header and the rows both loop over it so their columns line up.
	 */
	private final int dateCount;
	private final boolean valueBalances;
	private final boolean balancesWithAdvices;
	private final Locale locale;

	public BalanceListsCsvExport(Date startDate, int dateCount, boolean valueBalances, boolean balancesWithAdvices, Locale locale) {
		this.startDate = startDate;
		this.dateCount = dateCount;
		this.valueBalances = valueBalances;
		this.balancesWithAdvices = balancesWithAdvices;
		this.locale = locale;
	}

	protected boolean writeHeader(Writer out) throws IOException {
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.account")); //$NON-NLS-1$
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.standardName")); //$NON-NLS-1$
		for (int i = 0; i < dateCount; i++) {
			addCell(out, formatDate(addToDate(startDate, i), locale));
		}
		return true;
	}
	
	@Override
	protected boolean writeItem(Writer out, ValueBalancesDataProvider.Data data) throws IOException {

		// A row with no account, no currency and no single-sum flag has nothing to label, so it is
		// passed over without writing any cell.
		if (data.account == null && (data.currency == null || data.currency.length() == 0) && !data.onlyOneSum) {
			return true;
		}
		
		// The row's own currency wins, otherwise the account's currency is used; for example, an
		// account in EUR with no row currency gives EUR.
		String currencyValue = data.currency != null ? data.currency : (data.account != null ? data.account.getCurrency() : null);
		
		// write line description
		if (data.account != null) {
			addCell(out, data.account.getName() + " (" + currencyValue + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (data.onlyOneSum) {
			if (data.creditLimit) {
				addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.sumCreditLimits")); //$NON-NLS-1$
			}
			else if (data.freeLiquidity) {
				addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.freeLiquiditySum")); //$NON-NLS-1$
			}
			else {
				addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.sum")); //$NON-NLS-1$
			}
		} else if (data.currency != null && data.currency.length() > 0) {
			if (data.creditLimit) {
				addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.sumInCurrencyCreditLimit", new Object[] {data.currency})); //$NON-NLS-1$
			}
			else if (data.freeLiquidity) {
				addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.freeLiquiditySumInCurrency", new Object[] {data.currency})); //$NON-NLS-1$
			}
			else {
				addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.sumInCurrency", new Object[] {data.currency})); //$NON-NLS-1$
			}
		}
		
		// cm display name of the account
		addCell(out, Account.getCmDisplayName(data.account));
		
		// balances
		for (int i = 0; i < dateCount; i++) {
			// Only days that exist in the balances array and hold a non-null balance get a cell.
			if (data.balances.length > i) {
				if (data.balances[i] != null) {
					CmBalance b = data.balances[i];
					addCell(out, this.formatAmount(EclipseFreeHelper.getBalance(b, valueBalances, balancesWithAdvices), Currency.getInstance(currencyValue), locale), true);
				}
			}
		}
		
		return true;
	}

	/**
	 * Adds diff calendar days in the default time zone, so month and year ends roll over; diff 0
	 * returns the same instant.
	 */
	private static Date addToDate(Date date, int diff) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, diff);
		return cal.getTime();
	}

}
