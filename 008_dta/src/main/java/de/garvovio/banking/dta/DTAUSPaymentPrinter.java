package de.garvovio.banking.dta;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * A printer class for printing DTAUS orders to PDF.
 */
public final class DTAUSPaymentPrinter extends BankingPaymentPrinter {

	private static final String DTAUS = "DTAUS";

	/**
	 * Constructs a new instance.
	 * 
	 * @param locale to use
	 */
	public DTAUSPaymentPrinter(final Locale locale) {
		super(locale);
	}

	/**
	 * Prints a DTAUS credit or debit to the document.
	 * 
	 * @param document the PDF document
	 * @param send info about the submission/clearing
	 * @param payment data to print
	 * @param reference the reference code
	 * 
	 * @throws PDFException
	 *             if an error occurred
	 */
	public void printPayment(final BLDocument document, final Send send, final DTAUSPayment payment, final String reference)
			throws PDFException {

		final BLTable table = PDFCreator.getInstance().createTable(4);
		table.setBorder(BLBorder.NO_BORDER);
		table.setWidth(100f);

		// Label/value columns for the originator, then for the recipient; widths are percentages
		// of the full table width.
		int[] cellWidths = { 17, 33, 17, 33 }; // must sum 100
		table.setWidths(cellWidths);

		final boolean isCredit = payment.isCredit();
		// print header
		printHeaderLine(table, getHeaderText(DTAUSPaymentHandler.isUrgentOrderType(payment.getOrderType()), isCredit));
		
		// Batch information is only printed when submission info exists.
		if (send != null) {
			/*
			 * If the payment is part of a batch-file, print some information about
			 * the batch file (if available).
			 */
			printOrderInfo(table, send, payment.getReference());
		}
		
		// Data originator, recipient
		// Header
		table.setDefaultColspan(2);
		// Each header spans two columns, originator in the left half and recipient in the right;
		// colspan goes back to 1 for the label/value rows.
		table.addCell(getTextOriginatorData(isCredit), BOLD_FONT);
		table.addCell(getTextRecipientData(isCredit), BOLD_FONT);
		table.setDefaultColspan(1);

		// Name:
		final String strName = getTextName();
		table.addCell(strName, FONT);
		table.addCell(payment.getOriginator(), FONT);
		table.addCell(strName, FONT);
		table.addCell(payment.getRecipient(), FONT);

		// Account number:
		final String strAccNumber = getTextAccountNumber();
		table.addCell(strAccNumber, FONT);
		table.addCell(String.valueOf(payment.getAccNumber()), FONT);
		table.addCell(strAccNumber, FONT);
		table.addCell(String.valueOf(payment.getRecipientAccNumber()), FONT);
		
		// Bank Code:
		final String strBankCode = getTextBlz();
		final String originatorBankCode = String.valueOf(payment.getBlz());
		table.addCell(strBankCode, FONT);
		table.addCell(originatorBankCode, FONT);
		final String recipientBankCode = String.valueOf(payment.getRecipientBlz());
		table.addCell(strBankCode, FONT);
		table.addCell(recipientBankCode, FONT);
		
		// Bank:
		final String strBank = getTextBank();
		table.addCell(strBank, FONT);
		table.addCell(getBankNameFromBlz(originatorBankCode, BLZCache.CACHE), FONT);
		table.addCell(strBank, FONT);
		table.addCell(getBankNameFromBlz(recipientBankCode, BLZCache.CACHE), FONT);
		
		// Payment data
		// Header
		table.setDefaultColspan(4);
		// A full-width empty cell acts as a spacer row before the payment section.
		addEmptyCell(table);
		table.addCell(getTextPaymentData(), BOLD_FONT);
		table.setDefaultColspan(1);

		// Amount:
		table.addCell(getTextAmount(), FONT);
		table.addCell(PaymentUtils.formatAmount(payment.getAmount(), payment.getCurrency(), locale), FONT);
		
		// Execution date:
		table.addCell(getTextExecutionDate(payment.isCredit()), FONT);
		printDate(table, payment.getExecutionDate());
		
		// Order type:
		table.addCell(getTextOrderType(), FONT);
		table.addCell(payment.getOrderType(), FONT);
		
		// Text key:
		table.addCell(getTextTextKey(), FONT);
		final String textKey = payment.getTextKey();
		String descr = null;
		
		if (payment.isCredit()) {
			// Try to find the textkey in the credit provider first
			descr = CreditTextKeyProvider.getInstance().getDescription(textKey);
		}
		else {
			// else try to find the textkey in the debit provider
			descr = DebitTextKeyProvider.getInstance().getDescription(textKey);
		}
		
		// Falls back to the raw key when the provider has no description or an empty one.
		table.addCell((descr != null && descr.length() > 0) ? descr : textKey, FONT);

		// Purpose:
		table.addCell(getTextPurpose(), FONT);
		// Purpose values fill the three columns after the label.
		table.setDefaultColspan(3);
		table.addCell(payment.getPurpose(), FONT);

		int purposeLines = 0;
		final String purposeArr[] = payment.getPurposeArr();
		if (purposeArr != null)
			purposeLines = purposeArr.length;
		if (purposeLines > 1) {
			// Starts at index 1, so the array's first entry is not printed here. Each further line
			// gets an empty label cell to stay aligned under the purpose value, and null entries
			// are skipped.
			for (int purposeLine = 1; purposeLine < purposeLines; purposeLine++) {
				String sPurpose = purposeArr[purposeLine];
				if (sPurpose != null) {
					table.setDefaultColspan(1);
					addEmptyCell(table);
					table.setDefaultColspan(3);
					table.addCell(sPurpose, FONT);
				}
			}
		}

		// finally, add new table to document
		document.addTable(table);
	}

	private String getHeaderText(final boolean isUrgent, final boolean isCredit) {
		final String headerText;
		if (isUrgent) {
			headerText = MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("PaymentPrinter.urgentDomesticPayment", new Object[0]), DTAUS);
		}
		else if (isCredit) {
			headerText = MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("PaymentPrinter.domesticPayment", new Object[0]), DTAUS);
		}
		else {
			headerText = MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("PaymentPrinter.domesticDebit", new Object[0]), DTAUS);
		}
		return headerText;
	}

}
