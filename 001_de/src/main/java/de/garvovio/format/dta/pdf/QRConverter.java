/*
 * Builds a PDF report from a Bundesbank QR file. addToDocument copies the stream into a
 * BundesbankQRExtractor with this converter as listener. startLogicalFile opens a new page with a
 * header table and a two-row-header summary table. handleItem adds one row per item and records
 * its record type in mySet. endLogicalFile appends a total row, adds the summary table, and lists
 * each recorded type with its description. The table field is shared by these three callbacks, so
 * they must come in that order.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.bundesbank.BundesbankLogicalQRFile;
import de.garvovio.format.bundesbank.BundesbankQRExtractor;
import de.garvovio.format.bundesbank.BundesbankQRItem;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import de.garvovio.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * This class converts a Bundesbank file into PDF reports
 */
public class QRConverter implements BundesbankQRExtractor.BundesbankListener{

	/**
	 * Created in startLogicalFile, filled by handleItem and completed in endLogicalFile.
	 */
	private BLTable<?> table;
	/**
	 * Record types seen by printMessage, used for the legend in endLogicalFile; the set is only
	 * ever added to.
	 */
	private Set<String> mySet =  new HashSet<String>();
	protected static final Currency EUR = Currency.getInstance("EUR");
	/**
	 * Each thread gets its own formatter for the header's creation time, such as
	 * day.month.two-digit-year hours:minutes:seconds.
	 */
	private static ThreadLocal<SimpleDateFormat> DDMMYYHHMMSS = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("dd.MM.yy HH:mm:ss");
        }
    };

	/**
	 * Returns the paper layout setting
	 */
	public BLDocument.PageLayout getPageSize() {
		return BLDocument.PageLayout.A4_LANDSCAPE;
	}
	
	protected BLDocument document;
	private String bankName;
	
	/**
	 * 
	 * @param is "QR" file as inputstream
	 * @param doc correspondent BLDocument
	 * @param bankName 
	 * @throws IOException
	 * @throws PDFException
	 */
	public void addToDocument(InputStream is, BLDocument doc, String bankName) throws IOException, PDFException {
		// Stored so that getTitle picks the title pattern that includes the bank name.
		this.bankName = bankName;
		addToDocument(is, doc);
	}
	/**
	 * 
	 * @param is "QR" file as inputstream
	 * @param doc correspondent BLDocument
	 * @throws IOException
	 * @throws PDFException
	 */
	public void addToDocument(InputStream is, BLDocument doc) throws IOException, PDFException {
		document = doc;
		BundesbankQRExtractor ext = new BundesbankQRExtractor(this); 
		try {
			// Copies the input into the extractor, which was given this converter as listener.
			Streams.copy(is, ext);
		} catch (RuntimeException re) {
			// Restores a PDFException that a callback wrapped in a RuntimeException.
			if (re.getCause() instanceof PDFException)
				throw (PDFException)re.getCause();
			
			throw re;
		}
	}

	/**
	 * Returns the current document type
	 */
	protected String getMessageType() {
		return "QR1";
	}
	
	@Override
	/**
	 * Fired when new Bundesbank file is started
	 * 
	 * @param logFile chunk of the current Bundesbank message
	 */
	public void startLogicalFile(BundesbankLogicalQRFile logFile) {
		try {
			// The description is empty here because the QR header prints a detail table instead of
			// using desc.
			printHeader(getTitle("QRMessage.title2", "QRMessage.title",  logFile),
					"",
					logFile);
			// Created after the header so the summary table follows the header table on the page.
			table = createTable();
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
		
	}
	
	@Override
	/**
	 * Fired when new item is read, each item will correspond to a piece of the generated PDF text
	 * 
	 * @param item message items containing the message details
	 */
	public void handleItem(BundesbankQRItem item) {
		try {
			printMessage(item);
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
		
	}
	
	
	/**
	 * Creates skeleton table
	 * @return
	 * @throws PDFException
	 */
	private BLTable<?> createTable() throws PDFException {
		// Six columns. The first header row is 1+2+2+1 cells wide, with the received count and
		// value each spanning two columns. The second row splits those into processed and rejected
		// counts and values, with empty cells under the record type and bulk reference.
		// setHeaderRows(2) makes both rows the header.
		BLTable table = PDFCreator.getInstance().createTable(6);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(Messages.getString("QRMessage.RecordType"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessage.NumberReceived"), BLFont.FONT_NORMAL, 2);
		table.addCell(Messages.getString("QRMessage.ValueReceived"), BLFont.FONT_NORMAL, 2);
		table.addCell(Messages.getString("QRMessage.BulkReference"), BLFont.FONT_NORMAL);
		table.setHeaderRows(2);
		table.addEmptyCell();
		table.addCell(Messages.getString("QRMessage.NumberProcessed"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessage.NumberRejected"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessage.ValueProcessed"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessage.ValueRejected"), BLFont.FONT_NORMAL);
		table.addEmptyCell();
 		return table;
	}
	
	/**
	 * Fills and adds message to the table
	 * @param message
	 * @throws PDFException
	 */
	private void printMessage(BundesbankQRItem message) throws PDFException {
		// A received count of -1 selects the processed/rejected layout with six single cells; any
		// other value gives the received layout of four cells spanning 1+2+2+1 columns.
		if (message.getTransactionsReceived() == -1) {
			table.addCell(message.getRecordType(), BLFont.FONT_NORMAL);
			table.addCell(String.valueOf(message.getTransactionsProcessed()), BLFont.FONT_NORMAL);
			table.addCell(String.valueOf(message.getTransactionsRejected()), BLFont.FONT_NORMAL);
			table.addCell(PaymentUtils.formatAmount(message.getValueProcessed(), EUR), BLFont.FONT_NORMAL);
			table.addCell(PaymentUtils.formatAmount(message.getValueRejected(), EUR), BLFont.FONT_NORMAL);
			table.addCell(message.getBulkReference().toString(), BLFont.FONT_NORMAL);
		} else {
			table.addCell(message.getRecordType(), BLFont.FONT_NORMAL);
			table.addCell(String.valueOf(message.getTransactionsReceived()), BLFont.FONT_NORMAL, 2);
			table.addCell(PaymentUtils.formatAmount(message.getValueReceived(), EUR), BLFont.FONT_NORMAL, 2);
			table.addCell(message.getBulkReference(), BLFont.FONT_NORMAL);
		}
		// Recorded for every item, whichever layout was used.
		mySet.add(message.getRecordType());
	}
	
	/**
	 * Any failure, such as a missing date, gives an empty cell instead of stopping the report.
	 */
	private String getFormattedDate(Date date) {
		try {
			return DateFormat.getDateInstance().format(date);
		} catch (Exception e) {
			return "";
		}
	}
	
	private String getFormattedDateTime(Date date) {
		try {
			return DDMMYYHHMMSS.get().format(date);
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Adds message header to the file, qr message specific headers
	 * @param title
	 * @param desc
	 * @param message
	 * @throws PDFException
	 */
	protected void printHeader(String title, String desc, BundesbankLogicalQRFile message) throws PDFException {
		// Starts a page with the title, then a borderless two-column table of six label/value
		// rows.
		document.newPage();
		document.addHeadline(title, BLFont.FONT_BOLD, Alignment.ALIGN_CENTER, 20);
		BLTable table = PDFCreator.getInstance().createTable(2);
		table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		table.setBorder(BLBorder.NO_BORDER);
		table.addCell(Messages.getString("QRMessageHeader.SendingInstitution"), BLFont.FONT_BOLD);
		table.addCell(message.getSEPAClearerBIC(), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessageHeader.DateAndTime"), BLFont.FONT_BOLD);
		table.addCell(getFormattedDateTime(message.getCreation()), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessageHeader.FileReference"), BLFont.FONT_BOLD);
		table.addCell(message.getSendersFileReference(), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessageHeader.TestCode"), BLFont.FONT_BOLD);
		table.addCell(message.getTestCode(), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessageHeader.BusinessDateClearer"), BLFont.FONT_BOLD);
		table.addCell(getFormattedDate(message.getSepaClearerDate()), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("QRMessageHeader.ReceivingInstitution"), BLFont.FONT_BOLD);
		table.addCell(message.getOrigBIC(), BLFont.FONT_NORMAL);
		document.addTable(table);
	}
	
	/**
	 * Retrieves title
	 * @param form
	 * @param df
	 * @param logFile
	 * @return
	 */
	protected String getTitle(String form, String df, BundesbankLogicalQRFile logFile) {
		if (bankName != null && bankName.length() > 0) {
			// {0} is the bank name and {1} the creation date formatted in the default date style.
			return MessageFormat.format(Messages.getString(form), bankName, getFormattedDate(logFile.getCreation()));
		}
		return Messages.getString(df);
	}
	
	/**
	 * Fired when the end of Bundesbank file is detected
	 * @param logFile chunk of the current Bundesbank message
	 */
	@Override
	public void endLogicalFile(BundesbankLogicalQRFile logFile) {
		try {
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
			// The total label spans five columns, and the count fills the sixth.
			table.addCell(Messages.getString("QRMessage.TotalNumberRecords"), BLFont.FONT_BOLD, 5);
			table.addCell("" + logFile.getNumberOfExchangeParts(), BLFont.FONT_BOLD);
			document.addTable(table);
			document.addVSpace(20);
			// This local table shadows the field: a borderless one-column legend with one
			// small-font line per recorded type, such as "type: text". An unknown key shows as
			// !key! through Messages.getString.
			BLTable table = PDFCreator.getInstance().createTable(1);
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
			table.setBorder(BLBorder.NO_BORDER);
			for (String key : mySet)
				table.addCell(key + ": " + Messages.getString(key + ".RecordType"), BLFont.FONT_SMALL);
			document.addTable(table);
			} catch (Exception e) {
			// Any exception is wrapped; addToDocument unwraps only PDFExceptions.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		// Errors and warnings both end the conversion by rethrowing.
		throw e;
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}
	
}
