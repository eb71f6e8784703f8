/*
 * Writes VOP results into a temporary A4 landscape PDF and returns the file. print() creates the
 * document and a titled table with four fixed columns, plus a date column and a bank column when
 * no common value is passed. When a common date or bank is given, a borderless info row with those
 * values comes first. printTableHeader then adds the column labels and printResult adds one row
 * per result, and both must add the same cells in the same order for rows to align. After the
 * streams are closed, the user's PDF preferences are applied to the file.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.User;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class VopResultTableOverviewPrinter {
	
	protected static final BLFont FONT = BLFont.FONT_NORMAL;
	protected static final BLFont BOLD_FONT = BLFont.FONT_BOLD;

	private final User user;
	protected final Locale locale;
	private final BLLogger logger;
	/**
	 * Derived from the user once, in the constructor; both document creation and the preference
	 * step use it.
	 */
	protected boolean printLogo;
	
	protected VopResultTableOverviewPrinter(User user, Locale locale, BLLogger logger) {
		this.user = user;
		this.locale = locale;
		this.logger = logger;
		this.printLogo = Util.printLogo(user);
	}
	
	/**
	 * Print PDF overview table containing VOP results
	 * @param results VOP results to print
	 * @return Output file
	 * @throws PDFException
	 * @throws IOException
	 */
	public File print(List<NotificationTrx> results) throws PDFException, IOException {
		// Passing null for both values makes the table show date and bank per row.
		return print(results, null, null);
	}		

	/**
	 * Print PDF overview table containing VOP results
	 * @param results VOP results to print
	 * @param currentDate common date of all results, or null to print a date column
	 * @param currentBank common bank of all results, or null to print a bank column
	 * @return Output file
	 * @throws PDFException
	 * @throws IOException
	 */
	public File print(List<NotificationTrx> results, Timestamp currentDate, BankSettings currentBank) throws PDFException, IOException {
		// The temp file is named after the localized title.
		File file = Util.createTempFile(getDocumentTitle(), ".pdf", true);
		OutputStream out = null;
		BLDocument doc = null;
		try {
			out = new FileOutputStream(file);
			doc = Util.createBLDocument(out, BLDocument.PageLayout.A4_LANDSCAPE, getDocumentTitle(), printLogo, locale);
			doc.addHeadline(getDocumentTitle(), FONT, Alignment.ALIGN_CENTER, 20);
			// Starts from the four fixed columns, recipient, IBAN, result and name. For example,
			// with both values null the table has six columns, and with only a date given it has
			// five.
			int columns = 4;
			if (currentDate == null) columns++;
			if (currentBank == null) columns++;
			BLTable<?> table = PDFCreator.getInstance().createTable(columns);
			table.setWidth(95);
			table.setPadding(3);
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
			// With a common value, the first row holds it in bold without borders, and leftCols is
			// columns / 2 rounded down. For example, with five columns the date cell spans two and
			// the empty cell spans three.
			if (currentDate != null || currentBank != null) {
				int leftCols = columns / 2;
				table.setBorder(BLBorder.NO_BORDER);
				table.setDefaultColspan(leftCols);
				if (currentDate != null && currentBank != null) {
					table.addCell(currentBank.getDisplayName(), BOLD_FONT);
					table.setDefaultColspan(columns - leftCols);
					table.addCell(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(currentDate), BOLD_FONT);
					table.setDefaultPaddingTop(2);
				} else if (currentDate != null) {
					table.addCell(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(currentDate), BOLD_FONT);
					table.setDefaultColspan(columns - leftCols);
					table.addCell("", FONT);
					table.setDefaultPaddingTop(2);
				} else {
					table.addCell(currentBank.getDisplayName(), BOLD_FONT);
					table.setDefaultColspan(columns - leftCols);
					table.addCell("", FONT);
					table.setDefaultPaddingTop(2);
				}
				// Restores single-cell spans and box borders before the label row, so that the
				// data grid is unaffected by the info row.
				table.setDefaultColspan(1);
				table.setBorder(BLBorder.BOX);
				// Marks the info row and the label row as the table's header rows; this is set
				// only when the info row exists.
				table.setHeaderRows(2);
			}
			printTableHeader(table, currentDate, currentBank);
			for (NotificationTrx result : results) {
				printResult(table, result, currentDate, currentBank);
			}
			doc.addTable(table);
		} finally {
			// The document is closed before its underlying stream. A failure while closing the
			// stream is only logged, so it cannot hide an exception from the try block.
			if (doc != null) doc.close();
			if (out != null) { try { out.close(); } catch (IOException ex) {
				if (logger != null) logger.logError("Failed to close output stream on file " + file.getAbsolutePath(), ex);
			}}
		}
		// Runs only after both streams are closed, on the finished file.
		Util.applyPreferencesToPdf(file, user, null, locale, null, null, printLogo);
		return file;
	}
	
	private String getDocumentTitle() {
		return Messages.getString(locale, "VopResultTable.title");
	}
	
	/**
	 * Adds cells in the same order as printTableHeader, including the optional date and bank cells
	 * under the same null checks. The name cell shows the text after the first "_" of the reason
	 * info only for RVMC results, otherwise an empty cell.
	 */
	protected final void printResult(BLTable<?> table, NotificationTrx result, Timestamp currentDate, BankSettings currentBank) throws PDFException {
		String[] split = checkNull(result.getStatusReasonInfo()).split("_");
		table.addCell(result.getRecipient(), FONT);
		table.addCell(IbanUtil.formatIBAN(result.getRecipientAccountNumber()), FONT);
		table.addCell(Util.getShortVopResultDescription(result.getTxSts(), locale), FONT);
		if (StatusCode.VopResultCodes.RVMC.name().equals(result.getTxSts()) && split.length > 1) {
			table.addCell(split[1], FONT);
		} else {
			table.addCell("", FONT);
		}
		if (currentDate == null) {
			table.addCell(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(result.getNotification().getFetched()), FONT);
		}
		if (currentBank == null) {
			table.addCell(result.getNotification().getBank().getDisplayName(), FONT);
		}
	}
	
	private static String checkNull(String str) {
		if (str == null) return "";
		return str;
	}
	
	/**
	 * Writes the label row; leaving out the date or bank label must match the columns counted in
	 * print().
	 */
	private void printTableHeader(BLTable<?> table, Timestamp currentDate, BankSettings currentBank) throws PDFException {
		table.addCell(GeneralTexts.get(locale).RECIPIENT, FONT);
		table.addCell(GeneralTexts.get(locale).RECIPIENT_IBAN, FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.vopResult"), FONT);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.vopName"), FONT);
		if (currentDate == null) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.vopDate"), FONT);
		}
		if (currentBank == null) {
			table.addCell(GeneralTexts.get(locale).BANK, FONT);
		}
	}
	
}
