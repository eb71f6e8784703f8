/*
 * Renders the payments of DTAUS logical files as PDF tables while an extractor streams callbacks
 * into this listener. startLogicalFile must come before handleItem, because it sets the current
 * file and builds a new six-column table with a header block. Each handleItem call adds one row
 * and adds the shown amount to a per-file total. endLogicalFile appends the sum cells and adds the
 * table to the document. The first PDFException or ParseException is stored in the field e, and
 * every later callback then returns without drawing anything.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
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

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Complete details of the payments
 */
public class BundesbankDtaDetailsPrinter implements DTAUSExtractor.DTAUSListener {
	/**
	 * Order types for which the first column is headed "payer" instead of "recipient".
	 */
	private static String[] DEBIT_ORDER_TYPES = { "XLK", "XCL", "QEA", "QE3" };
	/**
	 * Default-locale date format, used only for the logical file's creation date in the table
	 * title.
	 */
	private final static DateFormat SDF = DateFormat.getDateInstance();
	private static Currency EUR = Currency.getInstance("EUR");
	/**
	 * Running total for the current logical file; startLogicalFile replaces it so that totals
	 * never carry over between files.
	 */
	private AmountsSum amountsSum = new AmountsSum();

	private String orderType;
	private BLDocument doc;
	private Locale locale;
	/**
	 * First failure seen; once it is set, every callback becomes a no-op.
	 */
	private Exception e = null;
	private BLTable<?> t = null;
	private final BLFont f = BLFont.FONT_NORMAL;
	/**
	 * Current logical file; it stays null until the first startLogicalFile, so no page break is
	 * inserted before the first table.
	 */
	private DTAUSLogicalFile lf = null;

	private boolean displaySalaries = false;

	private boolean pageBreak;

	/**
	 * Row counter, reset to 1 per file and incremented before use, so the first item is numbered
	 * 2.
	 */
	private int pos = 1;

	/**
	 * Switches the document to A4 landscape and opens a page before any table is added, and reads
	 * the salary-display setting once for all items.
	 */
	public BundesbankDtaDetailsPrinter(final BLDocument doc, final String orderType, final boolean pageBreak, final Locale locale) throws PDFException {
		this.doc = doc;
		this.orderType = orderType;
		this.pageBreak = pageBreak;
		this.locale = locale;
		doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
		doc.newPage();
		displaySalaries = Util.displaySalaries();
	}

	public void startLogicalFile(final DTAUSLogicalFile lf) {
		if (e != null)
			return;
		try {
			// A page break is only ever placed between logical files, never before the first one.
			if (this.lf != null && pageBreak) doc.newPage();
			this.lf = lf;
			pos = 1;
			amountsSum = new AmountsSum();
			t = PDFCreator.getInstance().createTable(6);
			t.setWidth(96);
			t.setPadding(3);
			t.setHorizontalAlignment(Alignment.ALIGN_CENTER);
			// The title row spans all six columns without a border and shows file number, creation
			// date, originator account and bank code; SDF.format is where a ParseException can
			// arise.
			t.addCell(MessageFormat.format(Messages.getString("BundesbankDtaPaymentDetails.tableHeader"), String.valueOf(this.lf.getFileNumber()), SDF.format(this.lf.getCreation()),
					String.valueOf(this.lf.getOrigAccount()), String.valueOf(this.lf.getOrigBankcode())), f, 6, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
			// A padding of 6 makes the empty spanning row act as a spacer, and padding 3 is then
			// restored for the column headings.
			t.setPadding(6);
			t.addCell("", f, 6, null, null, null, BLBorder.NO_BORDER);
			t.setPadding(3);
			if (StringUtils.isContainedInArray(this.orderType, DEBIT_ORDER_TYPES)) {
				t.addCell(GeneralTexts.DEFAULT.PAYER, f);
			} else {
				t.addCell(GeneralTexts.DEFAULT.RECIPIENT, f);
			}
			t.addCell(GeneralTexts.DEFAULT.ACCOUNT, f);
			t.addCell(GeneralTexts.DEFAULT.PURPOSE, f);
			t.addCell(Messages.getString("BundesbankDtaPaymentDetails.paymentNumber"), f);
			t.addCell(Messages.getString("BundesbankDtaPaymentDetails.referenceNumber"), f);
			t.addCell(GeneralTexts.DEFAULT.AMOUNT, f);
			t.setHeaderRows(2);
		} catch (PDFException e) {
			this.e = e;
		} catch (ParseException e) {
			this.e = e;
		}
	}

	public void handleItem(final DTAUSItem item) {
		if (e != null)
			return;
		// Multi-line recipient and purpose arrays are joined with newlines so that each fits in a
		// single cell.
		String recipient = StringUtils.getStringFromStringArray(item.getRecipient(), "\n");
		String account = item.getRecipientBankcode() + "/" + item.getRecipientAccount();
		String purpose = StringUtils.getStringFromStringArray(item.getPurpose(), "\n");
		try {
			t.addCell(recipient, f);
			t.addCell(account, f);
			t.addCell(purpose, f);
			// Example: for the third item pos becomes 4, giving payment number "4" and reference
			// "<fileNumber>/4".
			pos++;
			t.addCell(String.valueOf(pos), f);
			t.addCell(this.lf.getFileNumber() + "/" + pos, f);
			// Only the amount cell is right-aligned; alignment is reset to centre afterwards so
			// the next row's text cells stay centred.
			t.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
			// When salaries are hidden, a salary text key gets a blank amount cell and is left out
			// of the total.
			if (!displaySalaries && FieldC7.isSalaryPayment(item.getTextKey())) {
				t.addCell("", f);
			} else {
				// The amount is in hundredths; for example 12345 becomes 123.45 and is shown and
				// summed as EUR.
				BigDecimal amount = new BigDecimal(item.getAmount()).movePointLeft(2);
				t.addCell(PaymentUtils.formatAmount(amount, EUR, locale), f);
				this.amountsSum.addAmount(amount, EUR);
			}
			t.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		} catch (PDFException e) {
			this.e = e;
		}
	}

	public void endLogicalFile(final DTAUSLogicalFile lf) {
		if (e != null)
			return;
		try {
			// Sum cells span the six columns; only after that is the finished table added to the
			// document.
			this.t = this.amountsSum.addSumCells(t, 6, Locale.getDefault());
			doc.addTable(this.t);
		} catch (PDFException e) {
			this.e = e;
		}
	}

	public void consumeError(InvalidFileException e) throws InvalidFileException {
	}

	public void handleWarning(InvalidFileException e) throws InvalidFileException {
	}

}
