/*
 * Writes history log entries as a table into an A4 landscape PDF stored in a temporary file.
 * Callers must call createDocument first: it opens the file stream, starts the document with a
 * headline and builds the table with its header row. Each addEntry call then appends rows to that
 * table. close adds the finished table to the document and closes the document and the stream. The
 * showFourEyesColumns flag keeps the widths, the headers and the cells per row in step.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.HistoryLog;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

/**
 * Used to print a history log to a pdf.
 */
public final class HistoryPrinter implements Closeable {
	private final String title;
	/**
	 * Selects eight columns when true and six when false; getWidths, createEmptyHistoryTable and
	 * addEntry must all use the same count.
	 */
	private final boolean showFourEyesColumns;
	
	protected final Locale locale;
	
	private BLDocument document;
	private OutputStream pdfOutputStream;
	/**
	 * Stays null until createDocument runs, so calling addEntry earlier fails with a
	 * NullPointerException.
	 */
	protected BLTable<?> historyTable;
	
	/**
	 * @param title
	 * 		The title of the document.
	 * @param showFourEyesColumns
	 * 		Flag to add the confirmed columns or not.
	 * @param locale
	 * 		Locale to use when printing the pdf.
	 */
	public HistoryPrinter(String title, boolean showFourEyesColumns, Locale locale) {
		this.title = title;
		this.showFourEyesColumns = showFourEyesColumns;
		this.locale = locale;
	}
	
	public File createDocument(boolean addPageNumbers) throws PDFException, IOException {
		File resultFile = Util.createTempFile(BankingApiMessages.getString("GeneralMessages.history"), ".pdf", true);
		// The stream stays open across addEntry calls and is closed only in close.
		pdfOutputStream = new FileOutputStream(resultFile);
		
		this.document = Util.createBLDocument(pdfOutputStream, BLDocument.PageLayout.A4_LANDSCAPE, title, addPageNumbers, locale);
		this.document.addHeadline(title, BLFont.FONT_BOLD, null, 20);
		this.historyTable = createEmptyHistoryTable();
		
		return resultFile;
	}

	private BLTable<?> createEmptyHistoryTable() throws PDFException {
		BLTable<?> result = PDFCreator.getInstance().createTable(getWidths().length);
		result.setWidths(getWidths());
		result.setWidth(100);
		result.setPadding(3);

		int index = 0;
		for (String propertyName : getColumns()) {
			// Indices 3 and 4 are the confirmed-by and confirmed-on headers; skipping them leaves
			// six headers to match the six widths.
			if ((index == 3 || index == 4) && !showFourEyesColumns) {
				index++;
				continue;
			}

			result.addCell(propertyName);
			index++;
		}

		return result;
	}
	
	protected int[] getWidths() {
		return showFourEyesColumns ? 
				new int[]{6, 5, 3, 6, 5, 5, 6, 6} :
				new int[]{6, 5, 3, 5, 6, 6};
	}

	protected String[] getColumns() {
		return new String[]{
				BankingApiMessages.getString("GeneralMessages.user"),
				BankingApiMessages.getString("GeneralMessages.modificationDate"),
				GeneralTexts.DEFAULT.STATUS,
				BankingApiMessages.getString("GeneralMessages.confirmedDiscardedBy"), 
				BankingApiMessages.getString("GeneralMessages.confirmedDiscardedOn"),
				BankingApiMessages.getString("GeneralMessages.field"),
				BankingApiMessages.getString("GeneralMessages.newValue"), 
				BankingApiMessages.getString("GeneralMessages.oldValue")
			};
	}
	
	/**
	 * Adds a {@link HistoryLog} to the PDF.
	 * 
	 * @param historyLog
	 * 		The {@link HistoryLog} to print.
	 * @param differences
	 * 		The {@link Difference} of the history entry.
	 * @return
	 *      The table with the current entry.
	 */
	public BLTable<?> addEntry(HistoryLog historyLog, List<Difference> differences) {
		try {
			historyTable.addCell(historyLog.getCreatedUser() != null ? historyLog.getCreatedUser().getName() : "");
			historyTable.addCell(historyLog.getCreated() != null ? Util.getFormattedExecutionTime(new Timestamp(historyLog.getCreated().getTime()), locale) : "");
			// The status text comes from a message key built from the lower-cased version, so a
			// version printing as UPDATE looks up HistoryLog.update.
			String status = BankingApiMessages.getString("HistoryLog." + String.valueOf(historyLog.getVersion()).toLowerCase());
			if (historyLog.isDeleted()) {
				status += " (" + BankingApiMessages.getString("GeneralMessages.discarded") + ")";
			}
			historyTable.addCell(status);
			if (showFourEyesColumns) {
				historyTable.addCell(historyLog.getConfirmedUser() != null ? historyLog.getConfirmedUser().getName() : "");
				historyTable.addCell(historyLog.getConfirmed() != null ? Util.getFormattedExecutionTime(new Timestamp(historyLog.getConfirmed().getTime()), locale) : "");
			}
			
			if (differences == null || differences.size() == 0) {
				// Entry without any difference: fill the remaining columns
				historyTable.addEmptyCell();
				// These three cells fill the field, new value and old value columns so the row is
				// complete.
				historyTable.addEmptyCell();
				historyTable.addEmptyCell();
			}
			else {
				boolean first = true;
				for (Difference diff : differences) {
					// Every difference after the first starts a new row, so the leading columns
					// (three, or five with the four-eyes columns) get empty cells. That keeps
					// field, new and old values in the last three columns. With the flag set, two
					// differences produce two rows of 8 cells each.
					if (!first) {
						historyTable.addEmptyCell();
						historyTable.addEmptyCell();
						historyTable.addEmptyCell();
						if (showFourEyesColumns) {
							historyTable.addEmptyCell();
							historyTable.addEmptyCell();
						}
					}
					first = false;
					
					historyTable.addCell(diff.getFieldName());
					historyTable.addCell(diff.getNewValue());
					historyTable.addCell(diff.getOldValue());
				}
			}
		}
		catch (PDFException e) {
			// The PDFException is wrapped as unchecked because this method declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
		
		return historyTable;
	}

	/**
	 * Adds the table to the document and closes the resources.
	 * @inheritDoc
	 */
	@Override
	public void close() throws IOException {
		PDFException ex = null;
		
		// The table is added only if createDocument ran; otherwise there is nothing to write.
		if (historyTable != null && document != null) {
			try {
				this.document.addTable(historyTable);
			}
			catch (PDFException e) {
				ex = e;
			}	
		}

		if (document != null) {
			try {
				this.document.close();
			}
			catch (PDFException e) {
				// A failure here replaces an earlier addTable failure, but the stream below is
				// still closed.
				ex = e;
			}
		}
		
		if (pdfOutputStream != null) {
			try {
				pdfOutputStream.close();
			}
			catch (IOException e) {
				// The stream's IOException is rethrown only if no PDF error is pending; otherwise
				// the PDF error is reported below instead.
				if (ex == null)
					throw e;
			}
		}
		
		if (ex != null)
			throw new IOException("Failed to add history table to document!", ex);
	}
}
