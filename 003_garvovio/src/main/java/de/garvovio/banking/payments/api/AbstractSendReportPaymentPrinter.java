/*
 * Renders payments as a five-column PDF table for a send report. prepare must run first: it
 * switches the document to an A4 landscape page and builds the table with a borderless title row
 * and a row of column labels. addPayment then appends one row per payment from the subclass
 * accessors, and finish adds the finished table to the document.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import java.util.Locale;

public abstract class AbstractSendReportPaymentPrinter<PaymentType> {
	
	private BLFont font = BLFont.FONT_NORMAL;
	/**
	 * Stays null until prepare runs, so addPayment and finish do nothing before that.
	 */
	private BLTable<?> table;
	
	public final void prepare(final BLDocument document, final Locale locale) throws PDFException {
		document.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
		document.newPage();
		table = PDFCreator.getInstance().createTable(5);
		table.setWidth(100);
		table.setPadding(3);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.paymentDetails"), font, 5, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), font);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), font);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), font);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), font);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.executionDate"), font);
		// Two header rows: the title cell above and the five column labels.
		table.setHeaderRows(2);
	}

	public final void addPayment(final PaymentType payment, final Locale locale) throws PDFException {
		// Adds exactly five cells, one full row, in the same order as the labels set in prepare.
		if (table == null) return;
		table.addCell(getRecipient(payment), font);
		table.addCell(getRecipientAccount(payment), font);
		table.addCell(getAmountString(payment, locale), font);
		table.addCell(getPurpose(payment), font);
		table.addCell(getExecutionDateString(payment, locale), font);
	}
	
	public final void finish(final BLDocument document) throws PDFException {
		// The table reaches the document only here, so rows added before finish are all included.
		if (table != null) {
			document.addTable(table);
		}
	}
	
	protected abstract String getRecipient(final PaymentType payment);
	
	protected abstract String getRecipientAccount(final PaymentType payment);
	
	protected abstract String getAmountString(final PaymentType payment, final Locale locale);
	
	protected abstract String getPurpose(final PaymentType payment);
	
	protected abstract String getExecutionDateString(final PaymentType payment, final Locale locale);
	
}
