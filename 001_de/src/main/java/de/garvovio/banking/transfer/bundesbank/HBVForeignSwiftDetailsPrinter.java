/*
 * Adds a PDF listing of the single payments in a foreign SWIFT order file. addToDocument first
 * calls getPaymentFiles, which parses the whole file store and closes the stream. It then switches
 * the document to A4 landscape and starts one new page. For each parsed logical file that has
 * items, it builds a seven-column table: a title row, a spacer row, column headings, one row per
 * item and closing sum cells. AmountsSum collects each item's amount and currency for that file
 * alone.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankForeignSwiftPaymentFileHandler;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * generates HBVSwift details PDF.
 */
public class HBVForeignSwiftDetailsPrinter {

	/**
	 * Every label, message and amount format in the output uses this locale.
	 */
	private final Locale locale;

	public HBVForeignSwiftDetailsPrinter(Locale locale) {
		this.locale = locale;
	}


	/**
	 * Adds details of order file with all single payments to a document.
	 * @param bank data of the bank settings
	 * @param file file store of order details
	 * @param fileFormat file format selector
	 * @param document to append the details to
	 * @param newPageBeforeFile if true a new page starts before the second and each following file.
	 * If false file details are added following a horizontal line.
	 * @throws PDFException if creation of document failed
	 * @throws CoreException if access to file store failed
	 * @throws IOException if access to file store failed
	 */
	@SuppressWarnings("unchecked")
	public void addToDocument(Bank bank, IFileStore file, String fileFormat,
			BLDocument document, boolean newPageBeforeFile) throws PDFException, CoreException,
			IOException {
		// Parsing finishes and the stream is closed before any PDF work starts. A null or empty
		// result adds nothing at all: no landscape switch and no new page.
		List<BundesbankForeignSwiftPaymentFile> paymentFiles = getPaymentFiles(file);
		if (paymentFiles != null && paymentFiles.size() > 0) {
			// Landscape is set once, before the single newPage call that precedes all files. Later
			// files keep this page size.
			document.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
			document.newPage();
			BLFont font = BLFont.FONT_NORMAL;
			// The first file goes on the page just opened. Each later file gets a new page only
			// when newPageBeforeFile is true; otherwise its table follows the previous one
			// directly.
			boolean firstFile = true;
			// Reset to 2 for every file, so payment numbers restart in each table.
			int sequenceNumber;
			for (BundesbankForeignSwiftPaymentFile paymentFile : paymentFiles) {

				if (firstFile) {
					firstFile = false;
				}
				else {
					if (newPageBeforeFile) {
						document.newPage();
					}
				}

				// A fresh sum for each logical file, so the sum cells under a table cover only
				// that file's items.
				AmountsSum amountsSum = new AmountsSum();

				BundesbankDtaLogicalFile logicalFile = paymentFile.getLogicalFile();

				List<BundesbankForeignSwiftItem> items = paymentFile.getItems();
				// Files with a null or empty item list produce no table, although a new page may
				// already have been started for them.
				if (items != null && items.size() != 0) {
					BLTable table = PDFCreator.getInstance().createTable(7);
					table.setWidth(100);
					// The relative widths add up to 100 and follow the heading order below:
					// recipient 20, bank connection 20, purpose 14, payment number 20, reference
					// 8, charges 10, amount 8.
					table.setWidths(new float[] { 20, 20, 14, 20, 8, 10, 8});
					table.setPadding(3);
					table.setHorizontalAlignment(Alignment.ALIGN_CENTER);

					// The title spans all 7 columns. It shows only the first item's originator;
					// get(0) cannot fail because the list was checked to be non-empty.
					table.addCell(
							Messages.getString(locale, "BundesbankPaymentDetails.tableHeader",
									String.valueOf(logicalFile.getFileNumber()),
									items.get(0).getOriginator(),
									String.valueOf(logicalFile.getOrigAccount()),
									String.valueOf(logicalFile.getOrigBankcode())),
							font, 7, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);

					// Empty line
					table.setPadding(6);
					// The padding of 6 applies only to this empty row spanning 7 columns, which
					// makes it a taller spacer. Setting it back to 3 keeps the headings and item
					// rows compact.
					table.addCell("", font, 7, null, null, null, BLBorder.NO_BORDER);
					table.setPadding(3);

					table.addCell(GeneralTexts.get(locale).RECIPIENT, font);
					table.addCell(GeneralTexts.get(locale).BANK_CONNECTION, font);
					table.addCell(GeneralTexts.get(locale).PURPOSE, font);
					table.addCell(Messages.getString(locale, "BundesbankDtaPaymentDetails.paymentNumber"), font);
					table.addCell(Messages.getString(locale, "BundesbankDtaPaymentDetails.referenceNumber"), font);
					table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.charges"), font);
					table.addCell(GeneralTexts.get(locale).AMOUNT, font);
					table.setHeaderRows(2);

					// Numbers are assigned by post-increment, so the first item shows 2, the
					// second 3 and the third 4.
					sequenceNumber = 2;
					for (BundesbankForeignSwiftItem item : items) {

						table.addCell(item.getRecipient(), font);

						// The bank cell starts with "bankcode/account", for example "XYZ/12345".
						// The slash appears only when the bank code is non-empty, so a missing
						// code gives just "12345". Each further part starts on a new line.
						StringBuffer bankInfo = new StringBuffer();
						String bankcode = item.getCounterPartyBankCode();
						boolean addSlash = (bankcode != null) && (bankcode.length()>0);
						if (addSlash) {
							bankInfo.append(bankcode);
						}
						String accountNumber = item.getCounterPartyAccountNumber();
						if (accountNumber != null && accountNumber.length() > 0) {
							if (addSlash) {
								bankInfo.append('/');
							}
							bankInfo.append(accountNumber);
						}
						// Address lines are joined with newlines and appended only when the joined
						// text is non-empty.
						String bankAddress = StringUtils.getStringFromStringArray(item.getCounterPartyBankAddress(), "\n");
						if ((bankAddress.length() > 0)) {
							bankInfo.append("\n");
							bankInfo.append(bankAddress);
						}

						// The correspondent BIC is preferred. When it is null or empty, the
						// correspondent address lines, joined with newlines, stand in for it. The
						// block is added under its label line only when the chosen text is
						// non-empty.
						String correspondentBIC = item.getCounterPartyCorrespondentBIC();
						if (correspondentBIC == null || correspondentBIC.length() == 0) {
							correspondentBIC = StringUtils.getStringFromStringArray(item.getCounterPartyCorrespondentAddress(), "\n");
						}
						if (correspondentBIC != null && correspondentBIC.length() > 0) {
							bankInfo.append("\n");
							bankInfo.append(Messages.getString(locale, "BundesbankDtaPaymentDetails.correcpondent"));
							bankInfo.append("\n");
							bankInfo.append(correspondentBIC);
						}

						// The same BIC-or-address fallback applies to the intermediary
						// institution. Its label is followed by a colon before the line break.
						String intermediaryBIC = item.getIntermediaryInstitutionBIC();
						if (intermediaryBIC == null || intermediaryBIC.length() == 0) {
							intermediaryBIC = StringUtils.getStringFromStringArray(item.getIntermediaryInstitutionAddress(), "\n");
						}
						if (intermediaryBIC != null && intermediaryBIC.length() > 0) {
							bankInfo.append("\n");
							bankInfo.append(GeneralTexts.get(locale).INTERMEDIARY_INSTITUTION);
							bankInfo.append(":\n");
							bankInfo.append(intermediaryBIC);
						}

						table.addCell(bankInfo.toString(), font);

						table.addCell(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"), font);

						// The post-increment gives each item in this table the next number.
						table.addCell(String.valueOf(sequenceNumber++), font);

						table.addCell(item.getSendersReference(), font);

						table.addCell(item.getFeeType(), font);

						Currency currency = item.getCurrency();
						BigDecimal amount  = item.getAmount();
						// Right alignment is set just for the amount cell and reset to center at
						// the end of each item, so every other cell stays centered.
						table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
						// The amount is formatted with its own currency and the locale. When a
						// counter-value currency is present, a second line "(<counter value label>
						// <code>)" is appended, for example "(... USD)".
						String currencyText = PaymentUtils.formatAmount(item.getAmount(), item.getCurrency(), locale);
						if (item.getCounterValueCurrency() != null) {
							StringBuffer text = new StringBuffer(currencyText);
							text.append("\n(");
							text.append(GeneralTexts.get(locale).COUNTER_VALUE_PAYMENT_IN);
							text.append(" ");
							text.append(item.getCounterValueCurrency().getCurrencyCode());
							text.append(")");

							table.addCell(text.toString(), font);
						}
						else {
							table.addCell(currencyText, font);
						}

						// The sum receives the amount in the item's own currency, never in the
						// counter-value currency.
						amountsSum.addAmount(amount, currency);
						table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
					}
					// The sum cells are appended with the column count 7, and the table they
					// return is the one added to the document.
					document.addTable(amountsSum.addSumCells(table, 7, locale));
				}
			}
		}
	}

	/**
	 * Opens the file store at offset 0 and passes false to the handler. The finally block closes
	 * the stream whether parsing succeeds or throws, so callers receive a list that has already
	 * been fully read.
	 */
	private static List<BundesbankForeignSwiftPaymentFile> getPaymentFiles(IFileStore file) throws CoreException, IOException {
		InputStream is = null;
		try {
			is = Util.openInputStream(file, 0, null);
			BundesbankForeignSwiftPaymentFileHandler handler = new BundesbankForeignSwiftPaymentFileHandler();
			return handler.getPaymentFiles(is, false);
		}
		finally {
			Util.closeStream(is);
		}
	}
}
