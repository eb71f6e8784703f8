package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Export for tables of open payments to CSV.
 */
public abstract class OpenPaymentsTableCsvExport extends AbstractCsvExport<OpenPayment> {
	/** The locale */
	protected final Locale locale;
	/** {@code true}, if the amounts of salary payments have to be added to the export */
	private final boolean displaySalaryAmounts;
	/** {@code true}, if the folder has to be added */
	private final boolean folderColumn;
	/** {@code true}, if the IBAN has to be added */
	private final boolean ibanColumn;

	/**
	 * Creates a new {@code OpenPaymentsTableCsvExport}.
	 * @param locale The locale
	 * @param displaySalaryAmounts {@code true}, if the amounts of salary payments have to be added to the export
	 * @param folderColumn {@code true}, if the folder has to be added
	 */
	public OpenPaymentsTableCsvExport(Locale locale, boolean displaySalaryAmounts, boolean folderColumn) {
		this(locale, displaySalaryAmounts, folderColumn, false);
	}
	
	/**
	 * Creates a new {@code OpenPaymentsTableCsvExport}.
	 * @param locale The locale
	 * @param displaySalaryAmounts {@code true}, if the amounts of salary payments have to be added to the export
	 * @param folderColumn {@code true}, if the folder has to be added
	 * @param ibanColumn {@code true}, if the IBAN has to be added
	 */
	public OpenPaymentsTableCsvExport(Locale locale, boolean displaySalaryAmounts, boolean folderColumn, boolean ibanColumn) {
		this.locale = locale;
		this.displaySalaryAmounts = displaySalaryAmounts;
		this.folderColumn = folderColumn;
		this.ibanColumn = ibanColumn;
	}

	/**
	 * Cells are written in this order: account, optional IBAN, payment type, recipient, amount,
	 * currency, purpose, execution date, optional folder. writeItem must write them in the same
	 * order and under the same flags, or rows drift out of line with the header.
	 */
	protected boolean writeHeader(final Writer pWriter) throws IOException {
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.account"));
		if(ibanColumn)
			addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.iban"));
		
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.paymentType"));
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.recipient"));
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.amount"));
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.currency"));
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.purpose"));
		
		addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.executionDate"));
		if(folderColumn)
			addCell(pWriter, BankingApiMessages.getString(locale, "GeneralMessages.folder"));
		
		return true;
	}
	
	@Override
	protected boolean writeItem(final Writer pWriter, final OpenPayment pPayment) throws IOException {
		// With no account, empty cells are still written, including the IBAN cell when that column
		// is on, so the later cells stay under their headers.
		if(pPayment.getAccount() != null) {
			addCell(pWriter, pPayment.getAccount().getName());
			if(ibanColumn)
				addCell(pWriter, pPayment.getAccount().getIban());
		}
		else {
			addCell(pWriter, "");
			if(ibanColumn)
				addCell(pWriter, "");
		}
		
		// The order or file type gets the description in parentheses only when the description is
		// non-empty. For example, type "A" with description "B" gives "A (B)", and an empty
		// description gives just "A".
		final StringBuilder paymentType = new StringBuilder(pPayment.getOrderTypeOrFileType());
		final String paymentTypeDescription = getPaymentTypeDescription(pPayment);
		if(paymentTypeDescription != null && paymentTypeDescription.length() > 0)
			paymentType.append(" (").append(paymentTypeDescription).append(')');
		addCell(pWriter, paymentType.toString());
		addCell(pWriter, pPayment.getRecipient());
		// A hidden salary amount still takes two cells (amount and currency), so the row keeps the
		// same column count as the header.
		if(!displaySalaryAmounts && isSalaryPayment(pPayment)) {
			addCell(pWriter, null);
			addCell(pWriter, null);
		}
		else {
			// Decimal places follow the currency's default fraction digits. For example, a
			// currency with 2 default digits prints 2 decimals.
			final Currency currency = Currency.getInstance(pPayment.getAmountCurrency());
			addCell(pWriter, PaymentUtils.formatAmount(pPayment.getAmount(), null, currency.getDefaultFractionDigits(), locale), true);
			addCell(pWriter, currency.getCurrencyCode());
		}
		
		addCell(pWriter, pPayment.getPurpose());
		
		// A missing execution date or folder writes a null cell rather than skipping it, which
		// keeps the columns aligned.
		if(pPayment.getExecutionDate() != null)
			addCell(pWriter, Util.getFormattedExecutionTime(pPayment.getExecutionDate(), locale));
		else
			addCell(pWriter, null);
		if(folderColumn) {
			if(pPayment.getFolder() != null)
				addCell(pWriter, pPayment.getFolder().getName());
			else
				addCell(pWriter, null);
		}
		
		return true;
	}
	
	/**
	 * Gets the description for the payment type.
	 * @param pPayment The open payment
	 * @return The description for the payment type; {@code null}, if not available or NOT supported
	 */
	protected abstract String getPaymentTypeDescription(final OpenPayment pPayment);
	
	/**
	 * Checks, if the specified open payment is a salary payment.
	 * @param pPayment The open payment
	 * @return {@code true}, if the specified open payment is a salary payment; {@code false} otherwise
	 */
	protected abstract boolean isSalaryPayment(final OpenPayment pPayment);
	
}
