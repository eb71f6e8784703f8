/*
 * Renders each payment item of a DTAUS, Bundesbank DTA or MCV file as a borderless four-column
 * table in an A4 PDF. main sniffs the first four bytes to pick the extractor, feeds those bytes
 * back in and copies the rest. The extractor calls startLogicalFile before the items of each
 * logical file, and print reads the logicalFile stored there for the credit flag, originator data
 * and execution date. pos counts every startLogicalFile and handleItem callback, and start and end
 * limit which of those positions are printed. The document is opened in the constructor and
 * finished only by close.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankDtaExtractor;
import de.garvovio.format.dta.BundesbankDtaItem;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.McvExtractor;
import de.garvovio.format.dta.SLF;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import de.garvovio.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Prints the items of a payment file to PDF format.
 */
public class DTAUSPrinter implements DTAUSExtractor.DTAUSListener {
	private final BLDocument document;
	/**
	 * Inclusive 1-based bounds on pos; -1 leaves that side open.
	 */
	private int start = -1;
	private int end = -1;
	/**
	 * Shared by startLogicalFile and handleItem, so logical file headers take up positions too.
	 */
	private int pos = 0;
	/**
	 * Set by startLogicalFile; print relies on it being set before the first item arrives.
	 */
	private DTAUSLogicalFile logicalFile;
	private static final Color GREY = new Color(200, 200, 200);
	private static final String DTAUS = "DTAUS";
	private static final Currency EUR = Currency.getInstance("EUR");
	private final ResourceBundle rb;

	/**
	 * Translations are loaded before the document is built because the meta information already
	 * uses them. Once this returns, the document is open and ready for tables.
	 */
	public DTAUSPrinter(final OutputStream os, final int start, final int end, final Locale locale)
			throws PDFException {
		super();
		this.start = start;
		this.end = end;
		this.rb = ResourceBundle.getBundle(DTAUSPrinter.class.getName(), locale);
		document = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4, 15f, 15f, 25f, 25f);
		document.addMetaInformation(getString("PrintAction.title"), getString("PrintAction.author"),
				getString("PrintAction.creator"), true, true);
		document.open(os);
	}

	/**
	 * Errors from finishing the document are swallowed, so the caller sees a normal return.
	 */
	public void close() {
		try {
			document.close();
		} catch (final PDFException exception) {
			// ignore
		}
	}

	/**
	 * The arguments are the input file, the output file and optional start and end positions; a
	 * non-numeric position throws NumberFormatException.
	 */
	public static void main(final String[] args) throws IOException, PDFException {
		if (args == null || args.length < 1) {
			System.err.println("input file missing");
			System.exit(-1);
		}

		final File input = new File(args[0]);
		if (args.length < 2) {
			System.err.println("output file missing");
			System.exit(-1);
		}

		final File output = new File(args[1]);

		int start = -1;
		int end = -1;

		if (args.length > 2) {
			start = Integer.parseInt(args[2]);
			if (args.length > 3) {
				end = Integer.parseInt(args[3]);
			}
		}

		try (FileInputStream is = new FileInputStream(input); FileOutputStream os = new FileOutputStream(output)) {
			final DTAUSPrinter printer = new DTAUSPrinter(os, start, end, Locale.getDefault());

			final byte[] magic = new byte[4];
			// Reads exactly the four leading bytes used to recognise the format.
			Streams.readFully(is, magic);

			OutputStream target = null;

			if ((magic[0] & 0xff) == '0' && (magic[1] & 0xff) == '1' && (magic[2] & 0xff) == '2'
					&& (magic[3] & 0xff) == '8') {
				// "0128" in ASCII
				target = new DTAUSExtractor(printer);
			} else {
				if ((magic[0] & 0xff) == 240 && (magic[1] & 0xff) == 241 && (magic[2] & 0xff) == 242
						&& (magic[3] & 0xff) == 248) {
					// "0128" in EBCDIC
					target = new BundesbankDtaExtractor(printer, SLF.SLF_4_UNCOMPRESSED);
				} else {
					// let the MCV extractor detect the format
					target = new McvExtractor(printer);
					((McvExtractor) target).setMode(McvExtractor.Mode.AUTO);
				}
			}
			// The probe bytes were already consumed from the input, so they are written first to
			// give the extractor the complete file.
			target.write(magic);
			Streams.copy(is, target);
			// Finishes the PDF while the output stream is still open; the try block closes both
			// streams afterwards.
			printer.close();
		}
	}

	/**
	 * Returns the translation for the specified key.
	 *
	 * @param key Key for the translation that is wanted
	 * @return the translation
	 */
	private String getString(final String key) {
		// A missing key yields the key between exclamation marks, such as !PaymentPrinter.name!,
		// so absent translations show up in the PDF instead of failing.
		try {
			return rb.getString(key);
		} catch (final MissingResourceException exception) {
			return "!" + key + "!";
		}
	}

	/**
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#endLogicalFile(DTAUSLogicalFile)
	 */
	@Override
	public void endLogicalFile(final DTAUSLogicalFile file) {
		// Not needed in this implementation.
	}

	/**
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#handleItem(DTAUSItem)
	 */
	@Override
	public void handleItem(final DTAUSItem item) {
		pos++;
		// With start 2 and end 3, the header of the first logical file is position 1 and its first
		// two items are positions 2 and 3, so those two are printed and later items are skipped.
		if ((start < 0 || pos >= start) && (end < 0 || pos <= end)) {
			try {
				print(item);
			} catch (final Exception exception) {
				// PDF and parse errors are wrapped because this listener method declares no
				// checked exceptions.
				throw new RuntimeException(exception);
			}
		}
	}

	private String getHeaderText(final boolean credit) {
		if (credit) {
			// The translation receives DTAUS as its first argument.
			return MessageFormat.format(getString("PaymentPrinter.domesticPayment"), DTAUS);
		}
		return MessageFormat.format(getString("PaymentPrinter.domesticDebit"), DTAUS);
	}

	private void print(final DTAUSItem item) throws PDFException, ParseException {
		final BLTable table = PDFCreator.getInstance().createTable(4);

		table.setBorder(BLBorder.NO_BORDER);
		table.setWidth(100f);
		// Relative widths give a label column and a value column for each side, across the full
		// 100 percent width.
		table.setWidths(new int[] { 17, 33, 17, 33 });

		// credit transfer or direct debit
		final boolean credit = logicalFile.isCredit();

		// The grey header band has three full-width rows: empty, title, empty.
		table.setBackgroundColor(GREY);
		table.addEmptyCell(4);
		table.addCell(getHeaderText(credit), BLFont.FONT_BOLD, 4);
		table.addEmptyCell(4);

		table.setBackgroundColor(Color.WHITE);

		// The left half shows the party of the logical file and the right half the counterparty;
		// the headings switch between originator/recipient and payee/payer depending on credit.
		table.addCell(getTextOriginatorData(credit), BLFont.FONT_BOLD, 2);
		table.addCell(getTextRecipientData(credit), BLFont.FONT_BOLD, 2);

		// Each row from here is label, left value, label, right value, so four cells fill exactly
		// one row.
		final String name = getTextName();
		table.addCell(name, BLFont.FONT_NORMAL);
		table.addCell(StringUtils.getStringFromStringArray(item.getCustomer(), " "), BLFont.FONT_NORMAL);
		table.addCell(name, BLFont.FONT_NORMAL);
		table.addCell(StringUtils.getStringFromStringArray(item.getRecipient(), " "), BLFont.FONT_NORMAL);

		final String account = getTextAccountNumber();
		table.addCell(account, BLFont.FONT_NORMAL);
		table.addCell(String.valueOf(item.getOriginatorAccount(logicalFile)), BLFont.FONT_NORMAL);
		table.addCell(account, BLFont.FONT_NORMAL);
		table.addCell(String.valueOf(item.getRecipientAccount()), BLFont.FONT_NORMAL);

		final String blz = getTextBlz();
		final String originatorBLZ = String.valueOf(item.getOriginatorBankcode(logicalFile));
		table.addCell(blz, BLFont.FONT_NORMAL);
		table.addCell(originatorBLZ, BLFont.FONT_NORMAL);
		final String recipientBLZ = String.valueOf(item.getRecipientBankcode());
		table.addCell(blz, BLFont.FONT_NORMAL);
		table.addCell(recipientBLZ, BLFont.FONT_NORMAL);

		table.addEmptyCell(4);
		table.addCell(getTextPaymentData(), BLFont.FONT_BOLD, 4);

		table.addCell(getTextAmount(), BLFont.FONT_NORMAL);
		// The amount is in cents and is shifted two places, so 12345 prints as 123.45 formatted
		// for EUR.
		table.addCell(PaymentUtils.formatAmount(new BigDecimal(item.getAmount()).movePointLeft(2), EUR),
				BLFont.FONT_NORMAL);
		table.addCell(getTextExecutionDate(), BLFont.FONT_NORMAL);

		final Date execution = logicalFile.getExecution();
		// A missing execution date still adds a cell, so the row keeps four cells.
		if (execution != null) {
			table.addCell(DateFormat.getDateInstance().format(execution), BLFont.FONT_NORMAL);
		} else {
			table.addEmptyCell();
		}

		// Only Bundesbank items carry a reference number; other items get two empty cells so the
		// column layout is kept.
		if (item instanceof BundesbankDtaItem) {
			table.addCell(getTextReference(), BLFont.FONT_NORMAL);
			table.addCell(String.valueOf(((BundesbankDtaItem) item).getReferenceNumber()));
		} else {
			table.addEmptyCell();
			table.addEmptyCell();
		}
		table.addCell(getTextTextKey(), BLFont.FONT_NORMAL);
		table.addCell(item.getTextKey(), BLFont.FONT_NORMAL);
		table.addCell(getTextPurpose(), BLFont.FONT_NORMAL);
		// Spans the remaining three columns, so the purpose fills the rest of its row.
		table.addCell(StringUtils.getStringFromStringArray(item.getPurpose(), " "), BLFont.FONT_NORMAL, 3);

		document.addTable(table);
	}

	/**
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#startLogicalFile(DTAUSLogicalFile)
	 */
	@Override
	public void startLogicalFile(final DTAUSLogicalFile file) {
		// Counts the header as one position, so start and end use the same numbering as
		// handleItem.
		pos++;
		this.logicalFile = file;
	}

	/**
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#consumeError(InvalidFileException)
	 */
	@Override
	public void consumeError(final InvalidFileException exception) throws InvalidFileException {
		// Any error or warning stops the run.
		throw exception;
	}

	/**
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#handleWarning(InvalidFileException)
	 */
	@Override
	public void handleWarning(final InvalidFileException exception) throws InvalidFileException {
		throw exception;
	}

	private String getTextOriginatorData(final boolean credit) {
		if (credit) {
			return getString("PaymentPrinter.originatorData");
		}
		return getString("PaymentPrinter.payeeData");
	}

	private String getTextRecipientData(final boolean credit) {
		if (credit) {
			return getString("PaymentPrinter.recipientData");
		}
		return getString("PaymentPrinter.payerData");
	}

	/**
	 * Returns the translation for the label for the name.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextName() {
		return getString("PaymentPrinter.name");
	}

	/**
	 * Returns the translation for the label for the account number.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextAccountNumber() {
		return getString("PaymentPrinter.accountNumber");
	}

	/**
	 * Returns the translation for the label for the bank code.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextBlz() {
		return getString("PaymentPrinter.blz");
	}

	/**
	 * Returns the translation for the label for the amount.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextAmount() {
		return getString("PaymentPrinter.amount");
	}

	private String getTextExecutionDate() {
		return getString("PaymentPrinter.executionDate");
	}

	/**
	 * Returns the translation for the label for the purpose.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextPurpose() {
		return getString("PaymentPrinter.purpose");
	}

	/**
	 * Returns the translation for the label for the text key.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextTextKey() {
		return getString("PaymentPrinter.textKey");
	}

	/**
	 * Returns the translation for the label for the payment data.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextPaymentData() {
		return getString("PaymentPrinter.paymentData");
	}

	/**
	 * Returns the translation for the label for the reference number.
	 *
	 * @return the translation
	 * @see #getString(String)
	 */
	private String getTextReference() {
		return getString("PaymentPrinter.reference");
	}

}
