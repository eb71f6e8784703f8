/*
 * Renders MT101 multi-payment files into a PDF. addToDocument opens the file through EncryptData
 * and lets MT101Extractor split it into logical files. For each logical file that has payments, it
 * builds a five-column table whose caption comes from the first payment. Each payment becomes one
 * row with recipient address, bank connection, purpose, transaction reference and amount, while
 * AmountsSum collects each amount with its currency and adds closing sum cells before the table
 * goes into the document. The two getBankConnection overloads format a bank code and account,
 * adding an intermediary block only when one is given.
 */
package de.garvovio.banking.api.mt101;

import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.format.swift.mt101.MT101Extractor;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Class to write details of SWIFT messages (MT101 multi payments)
 * to a PDF document.
 *
 */
public class MT101DetailsPrinter {

	/**
	 * Add details of the SWIFT file to the document
	 * @param file The file
	 * @param document The BLDocument
	 * @param separateFilesByNewPages A boolean value, if true, each file will be added on a separate page
	 * @param locale The Locale
	 * @throws java.lang.Exception
	 */
	public static void addToDocument(File file, BLDocument document, boolean separateFilesByNewPages, Locale locale) throws Exception {
		// Declared outside the try so the finally block can close it even when opening or
		// extraction throws; if opening fails it is still null at that point.
		InputStream in = null;
		try {
			in = EncryptData.getInstance().openInputStream(file);
			MT101Extractor extractor = new MT101Extractor();
			List<MT101LogicalFile> logicalFiles = extractor.getLogicalFiles(in);
			// A null or empty extraction result leaves the document untouched: no page-size change
			// and no new page.
			if (logicalFiles != null && logicalFiles.size() > 0) {
				// Landscape A4 and one fresh page are set once for the whole call, before any
				// logical file is written.
				document.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
				document.newPage();

				BLFont mediumFont = BLFont.FONT_NORMAL;
				BLTable table = null;
				// Skips the page break for the first logical file, which lands on the page just
				// opened; later files get a new page only when separateFilesByNewPages is true.
				boolean firstFile = true;
				// Write each logical file to the document
				for (MT101LogicalFile file2 : logicalFiles) {
					if (firstFile) {
						firstFile = false;
					} else {
						if (separateFilesByNewPages) {
							// Add a new page
							document.newPage();
						}
					}

					List<MT101PaymentData> payments = file2.getPayments();
					// A logical file without payments writes no table, but the firstFile flag has
					// already been cleared, so a following file still gets a page break.
					if (payments != null && payments.size() != 0) {
						// Sender reference, originator, receiver BIC, originator account and
						// execution date in the caption are read from the first payment only, so
						// other values in later payments do not show up there.
						MT101PaymentData data = payments.get(0); // get first entry - should be the same for all entries...
						String detailText = BankingApiMessages.getString(locale, "SepaDetailsPrinter.tableHeader", data.getSenderReference(),
								  data.getOriginatorName(),
								  getBankConnection(data.getReceiverBic(), data.getOriginatorAccount()),
								  data.getExecutionDateAsDate());
						// Five is both the value passed to createTable and the value later passed
						// to addSumCells, one per column title added below.
						int tableRows = 5;
						table = PDFCreator.getInstance().createTable(tableRows);
						table.setWidth(96);
						table.setPadding(3);
						table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
						table.addCell(detailText, mediumFont, 7, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
						// Padding is raised to 6 only for the empty spacer cell and set back to 3,
						// so the titles and payment cells use the narrower padding.
						table.setPadding(6);
						table.addCell("", mediumFont, 7, null, null, null, BLBorder.NO_BORDER);
						table.setPadding(3);
						table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), mediumFont);
						table.addCell(GeneralMessages.getInstance(locale).BANK_CONNECTION, mediumFont);
						table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), mediumFont);
						table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.referenceNumber"), mediumFont);
						table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), mediumFont);
						table.setHeaderRows(2);
						AmountsSum amountSum = new AmountsSum();

						// Write each file entry to the document
						for (MT101PaymentData paymentData : file2.getPayments()) {
							table.addCell(StringUtils.getStringFromStringArray(paymentData.getRecipientAddress(), "\n"), mediumFont);
							table.addCell(getBankConnection(paymentData.getRecipientBankCode(), paymentData.getRecipientAccount(),
											  paymentData.getIntermediaryBankCode(), locale), mediumFont);
							table.addCell(StringUtils.getStringFromStringArray(paymentData.getPurposeArray(), "\n"), mediumFont);
							table.addCell(paymentData.getTransactionReference(), mediumFont);
							// Switched to right alignment only for the amount cell, then back to
							// the centered setting used since the table was created.
							table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
							table.addCell(PaymentUtils.formatAmount(paymentData.getAmount(), paymentData.getCurrency(), locale), mediumFont);
							table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
							amountSum.addAmount(paymentData.getAmount(), paymentData.getCurrency());
						}

						// Add a line with the amount at the end of the payment
						document.addTable(amountSum.addSumCells(table, tableRows, locale));
					}
				}
			}
		} finally {
			Util.closeStream(in);
		}
	}

	/**
	 * Used for the caption; the null locale is never read because the intermediary branch is
	 * skipped when intermediary is null.
	 */
	private static String getBankConnection(String bankCode, String iban) {
		return getBankConnection(bankCode, iban, null, null);
	}

	/**
	 * Example: bank code " ABC " and an account "12345" that fails checkIban give "ABC / 12345"; a
	 * null or blank bank code drops the "ABC / " part.
	 */
	private static String getBankConnection(String bankCode, String iban, String intermediary, Locale locale) {
		StringBuilder text = new StringBuilder();
		if (bankCode != null && bankCode.trim().length() > 0) {
			text.append(bankCode.trim());
			text.append(" / ");
		}
		// Only accounts accepted by checkIban are reformatted by formatIBAN; anything else is
		// appended unchanged.
		if (IbanUtil.checkIban(iban)) {
			text.append(IbanUtil.formatIBAN(iban));
		} else {
			text.append(iban);
		}
		// A non-empty intermediary adds a new line, the locale's INTERMEDIARY_INSTITUTION label
		// with a colon, another new line and the intermediary text.
		if(intermediary != null && intermediary.length() > 0) {
			text.append("\n");
			text.append(GeneralMessages.getInstance(locale).INTERMEDIARY_INSTITUTION);
			text.append(":\n");
			text.append(intermediary);
		}
		return text.toString();
	}
}
