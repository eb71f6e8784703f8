/*
 * Lays out signed payments as rows of a PDF table overview, filling in the hooks of the generic
 * table printer. Payments are grouped first by a send key (bank display name, original send type
 * and order number) and then by account name, and both levels are sorted because they are
 * TreeMaps. The column widths, header cells and row cells must agree in count and order: eight
 * columns for a balance table and six otherwise.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.SignedPayment;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Simple Printer for signed payments
 */
public abstract class SignedPaymentsTableOverviewPrinter extends AbstractTableOverviewPrinter<SignedPayment> {

	/**
	 * Constructor to create the printer
	 * @param user selected user object
	 * @param locale locale to use
	 * @param logger logger to use
	 */
	public SignedPaymentsTableOverviewPrinter(User user, Locale locale, BLLogger logger) {
		// The logo flag comes from Util.printLogo for the user rather than from the caller.
		super(user, locale, logger, Util.printLogo(user));
	}

	/**
	 * Constructor to create the printer
	 * @param user selected user object
	 * @param locale locale to use
	 * @param logger logger to use
	 * @param printeLogo flag to decide whether to print a logo if available for the user or not
	 */
	public SignedPaymentsTableOverviewPrinter(User user, Locale locale, BLLogger logger,
			boolean printeLogo) {
		super(user, locale, logger, printeLogo);
	}

	@Override
	protected final Map<String, Map<String, List<SignedPayment>>> groupPayments(
			List<SignedPayment> payments) {
		// The outer key joins bank display name, send type and order number with single spaces, so
		// groups sort by bank name first.
		Map<String, Map<String, List<SignedPayment>>> paymentsGroups = new TreeMap<String, Map<String,List<SignedPayment>>>();
		for(SignedPayment payment : payments) {
			String sendGroup = new StringBuilder(payment.getSend().getBank().getDisplayName())
					.append(' ').append(payment.getSend().getOriginalSendType())
					.append(' ').append(payment.getSend().getOrderNumber()).toString();
			Map<String, List<SignedPayment>> groupPayments = paymentsGroups.get(sendGroup);
			if(groupPayments == null) {
				groupPayments = new TreeMap<String, List<SignedPayment>>();
				paymentsGroups.put(sendGroup, groupPayments);
			}

			// Payments without an account are collected under the empty-string key, which sorts
			// before every non-empty account name.
			String accountGroup = ""; //$NON-NLS-1$
			if(payment.getAccount() != null) {
				accountGroup = payment.getAccount().getName();
			}
			List<SignedPayment> accountPayments = groupPayments.get(accountGroup);
			if(accountPayments == null) {
				accountPayments = new ArrayList<SignedPayment>();
				groupPayments.put(accountGroup, accountPayments);
			}
			accountPayments.add(payment);
		}

		return paymentsGroups;
	}
	
	@Override
	protected int[] getTableColumnsWidths(boolean isBalanceTable) {
		if(isBalanceTable) {
			return new int[] { 13, 12, 12, 12, 9, 15, 7, 8 };
		} else {
			return new int[] { 15, 15, 10, 17, 7, 12 };
		}
	}
	
	@Override
	protected void printTableHeader(BLTable table, boolean isBalanceTable) throws PDFException {
		// Balance tables start with the payer's account, order type and state and leave out the
		// recipient account; other tables put the recipient account right after the recipient.
		if(isBalanceTable) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), FONT);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.order"), FONT);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.state"), FONT);
		}
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), FONT);
		if(!isBalanceTable) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), FONT);
		}
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.refNumberPayment"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.date"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), FONT);
	}

	@Override
	protected void printPayment(BLTable table, SignedPayment payment, boolean isBalanceTable) throws PDFException {
		if(isBalanceTable) {
			table.addCell(getPaymentAccountRepresentation(payment), FONT);
			table.addCell(getPaymentOrderType(payment), FONT);
			table.addCell(getOrderState(payment), FONT);
		}
		table.addCell(payment.getRecipient(), FONT);
		if(!isBalanceTable) {
			table.addCell(getRecipientAccountRepresentation(payment), FONT);
		}
		table.addCell(payment.getReference(), FONT);
		table.addCell(payment.getPurpose(), FONT);
		// A missing execution date still adds an empty cell, so the row keeps as many cells as the
		// header.
		if(payment.getExecutionDate() != null) {
			table.addCell(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(payment.getExecutionDate()), FONT);
		} else {
			table.addCell("", FONT); //$NON-NLS-1$
		}
		// A hidden salary amount is written as an empty cell for the same reason, so the columns
		// stay aligned.
		if(!displaySalaries && isSalaryPayment(payment)) {
			table.addCell("", FONT); //$NON-NLS-1$
		} else {
			// Right alignment applies only to the amount cell; it is reset to left afterwards so
			// the first cell of the next row is not right-aligned.
			table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
			table.addCell(PaymentUtils.formatAmount(payment.getAmount(),
					Currency.getInstance(payment.getAmountCurrency()), locale), FONT);
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		}
	}

	@Override
	protected String getDocumentTitle() {
		return BankingApiMessages.getString(locale, "GeneralMessages.signedPayments"); //$NON-NLS-1$
	}

	@Override
	protected String getTempFilePrefix() {
		// The localized title doubles as the prefix for the temporary file.
		return BankingApiMessages.getString(locale, "GeneralMessages.signedPayments"); //$NON-NLS-1$
	}

	@Override
	protected String getPaymentBankName(SignedPayment payment) {
		return payment.getSend().getBank().getDisplayName();
	}

	@Override
	protected String getPaymentAccountRepresentation(SignedPayment payment) {
		if(payment.getAccount() != null) {
			StringBuilder sb = new StringBuilder(payment.getAccount().getName());
			// The IBAN is appended with no space only when the preference is on and the IBAN is
			// non-empty, so a name "Main" with IBAN "X1" gives "Main(X1)".
			if(usePrefAccountNameAndIban && payment.getAccount().getIban() != null && !payment.getAccount().getIban().isEmpty()) {
				sb.append("(").append(payment.getAccount().getIban()).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return sb.toString();
		} else {
			return ""; //$NON-NLS-1$
		}
	}
	
	@Override
	protected BigDecimal getPaymentAmount(SignedPayment payment) {
		// The salary flag is passed to the inherited overload together with the amount, which
		// decides the value used for balance sums.
		return getPaymentAmount(payment.getAmount(), payment.isSalaryPayment());
	}

	@Override
	protected Currency getPaymentAmountCurrency(SignedPayment payment) {
		return Currency.getInstance(payment.getAmountCurrency());
	}
	
	@Override
	protected boolean isSalaryPayment(SignedPayment payment) {
		return payment.isSalaryPayment();
	}
}
