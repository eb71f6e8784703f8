/*
 * Writes periodic payments as CSV through AbstractCsvExport's addCell: one header row of localized
 * titles, then one row per payment. writeHeader and writeItem must emit the same columns in the
 * same order: account, IBAN when enabled, payment type, recipient, amount, currency, purpose,
 * previous and next execution date. Subclasses supply the type description and decide which
 * payments count as salaries.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Locale;

public abstract class PeriodicPaymentTableCsvExport extends AbstractCsvExport<PeriodicPayment> {

	protected final Locale locale;
	protected final boolean displaySalaryAmounts;
	/**
	 * Adds an IBAN column after the account column in both the header and the rows; the
	 * two-argument constructor leaves it off.
	 */
	private final boolean ibanColumn;
	
	public PeriodicPaymentTableCsvExport(Locale locale, boolean displaySalaryAmounts) {
		this(locale, displaySalaryAmounts, false);
	}
	
	public PeriodicPaymentTableCsvExport(Locale locale, boolean displaySalaryAmounts, boolean ibanColumn) {
		this.locale = locale;
		this.displaySalaryAmounts = displaySalaryAmounts;
		this.ibanColumn = ibanColumn;
	}
	
	protected boolean writeHeader(Writer out) throws IOException {
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.account"));
		if (ibanColumn) addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.iban"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.paymentType"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.recipient"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.amount"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.currency"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.purpose"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.previousExecutionDate"));
		addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.nextExecutionDate"));
		
		return true;
	}

	@Override
	protected boolean writeItem(Writer out, PeriodicPayment payment) throws IOException {
		// Without an account, empty cells stand in for the account and, when enabled, the IBAN, so
		// the row stays aligned with the header.
		if (payment.getAccount() != null) {
			addCell(out, payment.getAccount().getName());
			if (ibanColumn) addCell(out, payment.getAccount().getIban());
		} else {
			addCell(out, "");
			if (ibanColumn) addCell(out, "");
		}

		StringBuilder paymentType = new StringBuilder(payment.getOrderTypeOrFileType());
		String description = getPaymentTypeDescription(payment);
		// The cell reads "CODE (description)". When the description is null or empty, it holds
		// just the order or file type.
		if (description != null && description.length() > 0) paymentType.append(" (").append(description).append(')');
		addCell(out, paymentType.toString());

		addCell(out, payment.getRecipient());
		// Hidden salary amounts still write two null cells, one for amount and one for currency,
		// so the later columns keep their places.
		if (!displaySalaryAmounts && isSalaryPayment(payment)) {
			addCell(out, null);
			addCell(out, null);
		} else {
			Currency currency = Currency.getInstance(payment.getAmountCurrency());
			// The number of decimals comes from the currency's default fraction digits; a currency
			// with two such digits prints with two decimals.
			addCell(out, PaymentUtils.formatAmount(payment.getAmount(), null, currency.getDefaultFractionDigits(), locale), true);
			addCell(out, currency.getCurrencyCode());
		}
		addCell(out, payment.getPurpose());
		
		// Format date
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		// Missing dates give null cells. Present dates are formatted in the locale's medium date
		// style.
		if (payment.getPreviousExecutionDate() != null) addCell(out, df.format(payment.getPreviousExecutionDate()));
		else addCell(out, null);

		if (payment.getNextExecutionDate() != null) addCell(out, df.format(payment.getNextExecutionDate()));
		else addCell(out, null);
		
		return true;
	}

	/**
	 * Return the human readable description of the payment's type
	 * 
	 * @param payment {@link PeriodicPayment} to describe
	 * @return Human readable description of the payment type
	 */
	protected abstract String getPaymentTypeDescription(PeriodicPayment payment);
	
	/**
	 * Check if the payment is a salary payment
	 * 
	 * @param payment Payment to check
	 * @return <code>true</code> if the payment is a salary
	 */
	protected abstract boolean isSalaryPayment(PeriodicPayment payment);

}
