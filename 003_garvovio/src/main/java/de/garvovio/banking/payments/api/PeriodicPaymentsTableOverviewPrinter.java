/*
 * Renders periodic payments into the PDF table layout of AbstractTableOverviewPrinter.
 * groupPayments groups them by order or file type, then by account text. For each row,
 * printPayment writes the cells that printTableHeader titles and getTableColumnsWidths sizes. All
 * three must agree on the optional order type column and on the column order: recipient, account,
 * order type, purpose, previous and next execution date, amount. Amounts of salary payments are
 * left blank when the inherited displaySalaries is off, and subclasses decide what counts as a
 * salary.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class PeriodicPaymentsTableOverviewPrinter extends AbstractTableOverviewPrinter<PeriodicPayment> {

	public PeriodicPaymentsTableOverviewPrinter(User user, Locale locale, BLLogger logger) {
		// Util.printLogo decides from the user whether the logo is printed.
		super(user, locale, logger, Util.printLogo(user));
	}
	
	public PeriodicPaymentsTableOverviewPrinter(User user, Locale locale, BLLogger logger, boolean printLogo) {
		super(user, locale, logger, printLogo);
	}
	


	/**
	 * Builds a map of order type to account text to payments. The outer HashMap has no fixed
	 * order, the inner TreeMap sorts account texts as strings, and each list keeps the input
	 * order. Payments without an account share the "" group.
	 */
	@Override
	protected final Map<String, Map<String, List<PeriodicPayment>>> groupPayments(List<PeriodicPayment> list) {
		// Map for all payments. This is filled in this loop: <OrderType, <AccountRepresentation, SinglePayments>>
		Map<String, Map<String, List<PeriodicPayment>>> payments = new HashMap<String, Map<String, List<PeriodicPayment>>>();
		
		for (PeriodicPayment currentPayment : list) {
			String orderType = getPaymentOrderType(currentPayment);
			Map<String, List<PeriodicPayment>> paymentsPerRecipient = payments.get(orderType);
			if (paymentsPerRecipient == null) {
				paymentsPerRecipient = new TreeMap<String, List<PeriodicPayment>>();
				payments.put(orderType, paymentsPerRecipient);
			}
			
			String recipientRepresentation = getPaymentAccountRepresentation(currentPayment);
			List<PeriodicPayment> recipientEntries = paymentsPerRecipient.get(recipientRepresentation);
			if (recipientEntries == null) {
				recipientEntries = new ArrayList<PeriodicPayment>();
				paymentsPerRecipient.put(recipientRepresentation, recipientEntries);
			}
			recipientEntries.add(currentPayment);
		}
		return payments;
	}

	@Override
	protected final int[] getTableColumnsWidths(boolean displayOrderTypeColumn) {
		// Gives seven widths with the order type column and six without, one for each cell
		// printTableHeader and printPayment write. The 7 at index 2 belongs to the order type
		// column.
		if (displayOrderTypeColumn) return new int[]{16, 16, 7, 16, 7, 7, 10};
		else return new int[]{16, 16, 16, 7, 7, 10};
	}

	@Override
	protected final void printTableHeader(BLTable table, boolean displayOrderTypeColumn) throws PDFException {
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), FONT);
		if (displayOrderTypeColumn) table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.orderType"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.previousExecutionDate"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.nextExecutionDate"), FONT);
		
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), FONT);
	}

	@Override
	protected final void printPayment(BLTable table, PeriodicPayment payment, boolean displayOrderTypeColumn) throws PDFException {
		table.addCell(payment.getRecipient(), FONT);
		table.addCell(getRecipientAccountRepresentation(payment), FONT);
		if (displayOrderTypeColumn) table.addCell(getPaymentOrderType(payment), FONT);
		table.addCell(payment.getPurpose(), FONT);
		if (payment.getPreviousExecutionDate() != null) table.addCell(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(payment.getPreviousExecutionDate()), FONT);
		else table.addCell("", FONT);
		if (payment.getNextExecutionDate() != null) table.addCell(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(payment.getNextExecutionDate()), FONT);
		else table.addCell("", FONT);

		// A hidden salary still writes an empty cell, so the row keeps every column.
		if (!displaySalaries && isSalaryPayment(payment)) {
			table.addCell("");
		} else {
			// Right alignment applies only to the amount and is reset to left afterwards, so the
			// cells that follow stay left-aligned.
			table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
			table.addCell(PaymentUtils.formatAmount(payment.getAmount(), Currency.getInstance(payment.getAmountCurrency()), locale), FONT);
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		}
	}

	@Override
	protected final String getDocumentTitle() {
		return BankingApiMessages.getString(locale, "GeneralMessages.periodicPayments");
	}


	@Override
	protected final String getTempFilePrefix() {
		// The temp file prefix reuses the localized document title.
		return BankingApiMessages.getString(locale, "GeneralMessages.periodicPayments");
	}
	
	/**
	 * Return the type of the given payment. This is used to group the payments.
	 * 
	 * @param payment Payment to check
	 * @return Order type or file type of the payment
	 */
	@Override
	protected final String getPaymentOrderType(PeriodicPayment payment) {
		return payment.getOrderTypeOrFileType();
	}

	@Override
	protected final String getPaymentBankName(PeriodicPayment payment) {
		// The payment must have a bank, since its display name is read directly from it.
		return payment.getBank().getDisplayName();
	}
	
	/**
	 * Return a <code>String</code> representation of the payment's account
	 * 
	 * @param payment Payment
	 * @return String representation of the payment's account
	 */
	@Override
	protected final String getPaymentAccountRepresentation(PeriodicPayment payment) {
		// This text is the grouping key, so its format decides the groups. With
		// usePrefAccountNameAndIban set and a non-empty IBAN, it is the name followed directly by
		// "(IBAN)"; otherwise it is just the name.
		if (payment.getAccount() != null) {
			StringBuilder name = new StringBuilder(payment.getAccount().getName());
			if (super.usePrefAccountNameAndIban && payment.getAccount().getIban() != null && !payment.getAccount().getIban().isEmpty())
				name.append("(").append(payment.getAccount().getIban()).append(")");
			return name.toString();
		} else return "";
	}
	
	@Override
	protected BigDecimal getPaymentAmount(PeriodicPayment payment) {
		// Passes the salary flag to the inherited two-argument overload, which decides the amount
		// used. Unlike the other overrides, this one is not final, so a subclass can replace it.
		return getPaymentAmount(payment.getAmount(), isSalaryPayment(payment));
	}

	@Override
	protected final Currency getPaymentAmountCurrency(PeriodicPayment payment) {
		// Looks up the currency from the payment's currency code on every call.
		return Currency.getInstance(payment.getAmountCurrency());
	}

}
