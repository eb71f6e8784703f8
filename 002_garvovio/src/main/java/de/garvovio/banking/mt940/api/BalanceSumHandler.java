/*
 * Totals account balances per currency from each account's newest statement. The constructor does
 * all the work once. For each account whose newest statement has a non-null currency and closing
 * balance, it adds the closing balance to that currency's booking sum. When today's value balance
 * is available, it also adds that to the currency's value-balance sum. The getters then only read
 * these maps and the sorted currency list.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BalanceSumHandler {

	private final HashMap<Currency, BigDecimal> bookingBalances = new HashMap<Currency, BigDecimal>();
	private final HashMap<Currency, BigDecimal> vbBalances = new HashMap<Currency, BigDecimal>();
	private final List<Currency> currencies = new ArrayList<Currency>();
	private final Locale locale;
	
	public BalanceSumHandler(final List<CMAccount> accounts, final boolean withAdvices, final Locale locale) {
		this.locale = locale;
		Set<Currency> currencySet = new HashSet<Currency>();
		for (CMAccount account : accounts) {
			CmStatement newestStatement = account.getNewestStatement();
			if (newestStatement != null) {
				BigDecimal closingBalance = EclipseFreeHelper.getClosingBalance(newestStatement); // can be null
				Currency currency = newestStatement.getCurrency();
				// An account failing this check adds nothing to either sum, so its value balance
				// is ignored as well.
				if (currency != null && closingBalance != null) {
					currencySet.add(currency);
					BigDecimal currentSum = bookingBalances.get(currency);
					if (currentSum == null) {
						bookingBalances.put(currency, closingBalance);
					} else {
						// Two EUR accounts closing at 100 and 50 leave EUR mapped to 150.
						bookingBalances.put(currency, currentSum.add(closingBalance));
					}
					
					// vb
					BigDecimal vbBalance = EclipseFreeHelper.getBalance(account.getVbToday(), withAdvices);
					// A currency can have a booking sum but no value-balance entry;
					// getVbBalanceAmount then returns null for it.
					if (vbBalance != null) {
						currentSum = vbBalances.get(currency);
						if (currentSum == null) {
							vbBalances.put(currency, vbBalance);
						} else {
							vbBalances.put(currency, currentSum.add(vbBalance));
						}
					}
				}
			}
		}
		currencies.addAll(currencySet);
		// Sorted by toString text so the order is stable. Nulls would sort first, though a null
		// currency is never added.
		Collections.sort(currencies, new Comparator<Currency>() {
			@Override
			public int compare(Currency o1, Currency o2) {
				if (o1 == null)
					return o2 == null ? 0 : -1;
				if (o2 == null)
					return 1;
				return o1.toString().compareTo(o2.toString());
			}
		});
	}

	/**
	 * Returns the internal list itself, so a caller's changes alter this handler's content and
	 * order.
	 */
	public List<Currency> getCurrencies() {
		return currencies;
	}
	
	public String getBookingBalanceString(final Currency currency) {
		return PaymentUtils.formatAmount(bookingBalances.get(currency), currency, locale);
	}

	public String getVbBalanceString(final Currency currency) {
		return PaymentUtils.formatAmount(vbBalances.get(currency), currency, locale);
	}

	public BigDecimal getBookingBalanceAmount(final Currency currency) {
		return bookingBalances.get(currency);
	}

	public BigDecimal getVbBalanceAmount(final Currency currency) {
		return vbBalances.get(currency);
	}

	
}
