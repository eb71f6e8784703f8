/*
 * Turns open payments into rows of a PDF table overview, through hooks that the inherited table
 * printer calls. groupPayments sorts payments into a map from order or file type to a map from
 * account text to payments. printTableHeader and printPayment must add cells in the same order and
 * number, matching the widths from getTableColumnsWidths. Salary amounts are hidden unless
 * displaySalaries is set, and getPaymentAmount also passes on the salary check.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.OpenPayment;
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

/**
 * Print table layout for open payments.
 */
public abstract class OpenPaymentsTableOverviewPrinter extends AbstractTableOverviewPrinter<OpenPayment> {
	
	/**
	 * Creates a new {@code OpenPaymentsTableOverviewPrinter}.
	 *
	 * @param user The user
	 * @param locale The locale
	 * @param logger The logger
	 */
	public OpenPaymentsTableOverviewPrinter(final User user, final Locale locale, final BLLogger logger) {
		super(user, locale, logger, Util.printLogo(user));
	}

	/**
	 * Creates a new {@code OpenPaymentsTableOverviewPrinter}.
	 *
	 * @param user The user
	 * @param locale The locale
	 * @param logger The logger
	 * @param printLogo indicates, if the logo should be printed
	 */
	public OpenPaymentsTableOverviewPrinter(final User user, final Locale locale, final BLLogger logger, boolean printLogo) {
		super(user, locale, logger, printLogo);
	}
	
	@Override
	protected final Map<String, Map<String, List<OpenPayment>>> groupPayments(final List<OpenPayment> pPayments) {
		// The outer HashMap keeps no order of types; each inner TreeMap sorts accounts by text.
		// For A (T1, "Main"), B (T1, "Main") and C (T2, no account) the result is {T1={Main=[A,
		// B]}, T2={""=[C]}}.
		final Map<String, Map<String, List<OpenPayment>>> groupedPaymentsByOrderType = new HashMap<String, Map<String, List<OpenPayment>>>();
		for(final OpenPayment payment : pPayments) {
			final String orderType = getPaymentOrderType(payment);
			Map<String, List<OpenPayment>> orderTypePayments = groupedPaymentsByOrderType.get(orderType);
			if(orderTypePayments == null) {
				orderTypePayments = new TreeMap<String, List<OpenPayment>>();
				groupedPaymentsByOrderType.put(orderType, orderTypePayments);
			}
			
			// Payments without an account all share the key "", so they form one group per type.
			final String senderName = getPaymentAccountRepresentation(payment);
			List<OpenPayment> groupedPayments = orderTypePayments.get(senderName);
			if(groupedPayments == null) {
				groupedPayments = new ArrayList<OpenPayment>();
				orderTypePayments.put(senderName, groupedPayments);
			}
			groupedPayments.add(payment);
		}
		return groupedPaymentsByOrderType;
	}

	@Override
	protected final int[] getTableColumnsWidths(final boolean pWithOrderType) {
		// The order-type column adds a width of 7 as the third entry: six widths summing to 73,
		// against five summing to 66 without it.
		if(pWithOrderType)
			return new int[] { 15, 15, 7, 17, 7, 12 };
		return new int[] { 15, 15, 17, 7, 12 };
	}

	@Override
	protected final void printTableHeader(final BLTable table, final boolean withOrderType) throws PDFException {
		// The cell order here must match printPayment and the widths above, or values land under
		// the wrong heading.
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), FONT);

		if(withOrderType)
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.orderType"), FONT);

		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.date"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), FONT);
	}

	@Override
	protected final void printPayment(final BLTable table, final OpenPayment payment, final boolean withOrderType) throws PDFException {
		table.addCell(payment.getRecipient(), FONT);
		table.addCell(getRecipientAccountRepresentation(payment), FONT);

		if(withOrderType)
			table.addCell(getPaymentOrderType(payment), FONT);

		table.addCell(payment.getPurpose(), FONT);

		if(payment.getExecutionDate() != null)
			table.addCell(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(payment.getExecutionDate()), FONT);
		else
			table.addCell("", FONT);

		// A hidden salary amount still gets an empty cell, so each row keeps as many cells as the
		// header.
		if(displaySalaries || !isSalaryPayment(payment))
			table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		else {
			table.addCell("");
			// Returning here skips the reset below; alignment was not changed on this path.
			return;
		}

		table.addCell(PaymentUtils.formatAmount(payment.getAmount(), Currency.getInstance(payment.getAmountCurrency()), locale), FONT);
		// Restores left alignment so that cells added after the amount are not right-aligned.
		table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
	}
	
	@Override
	protected final String getDocumentTitle() {
		return BankingApiMessages.getString(locale, "GeneralMessages.openPayments");
	}

	@Override
	protected final String getTempFilePrefix() {
		// Uses the same localized text as the document title.
		return BankingApiMessages.getString(locale, "GeneralMessages.openPayments");
	}
	
	@Override
	protected final String getPaymentOrderType(final OpenPayment pPayment) {
		return pPayment.getOrderTypeOrFileType();
	}

	@Override
	protected final String getPaymentBankName(final OpenPayment pPayment) {
		// Throws NullPointerException if the payment has no bank.
		return pPayment.getBank().getDisplayName();
	}

	/**
	 * Returning null reports that open payments carry no order state.
	 */
	@Override
	protected final String getOrderState(final OpenPayment pPayment) {
		// Open payments have no order state...
		return null;
	}

	/**
	 * Gets the account representation for the specified open payment.
	 * @param pPayment The open payment
	 * @return The account representation; an empty string, if the payment has no account
	 */
	@Override
	protected final String getPaymentAccountRepresentation(final OpenPayment pPayment) {
		if(pPayment.getAccount() != null) {
			final StringBuilder builder = new StringBuilder(pPayment.getAccount().getName());
			// The IBAN is added only when usePrefAccountNameAndIban is set and the IBAN is not
			// empty, with no space before it: account "Main" with IBAN X gives "Main(X)".
			if(usePrefAccountNameAndIban && pPayment.getAccount().getIban() != null && !pPayment.getAccount().getIban().isEmpty())
				builder.append("(").append(pPayment.getAccount().getIban()).append(")");
			return builder.toString();
		}
		
		return "";
	}

	@Override
	protected final BigDecimal getPaymentAmount(final OpenPayment pPayment) {
		// Passes the salary check to the inherited overload, which decides what amount to report
		// for salary payments.
		return getPaymentAmount(pPayment.getAmount(), isSalaryPayment(pPayment));
	}
	
	@Override
	protected final Currency getPaymentAmountCurrency(final OpenPayment pPayment) {
		return Currency.getInstance(pPayment.getAmountCurrency());
	}
	
}
