/*
 * Receives parsed Bundesbank SWIFT items as a listener and either copies their raw SWIFT bytes to
 * the output stream or renders them as a PDF account statement. A null document marks raw mode,
 * and every callback checks it to choose the path. In PDF mode, startLogicalFile builds the
 * booking table with its header block and column titles. Each handleSwiftItem call then appends
 * one row with date, details and amount, so startLogicalFile must come first. endLogicalFile adds
 * the finished table to the document, and close finishes the document before closing the stream.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.BundesbankSwiftPaymentItem;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.swift.mt940.PDFConverter;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts a SWIFT file for an account statement into a PDF file.
 */
public class SwiftConverter implements BundesbankSwiftListener {

	/**
	 * Written to directly in raw mode; close() closes it in both modes.
	 */
	private OutputStream out = null;

	/**
	 * Null means raw mode: no PDF is built and items are copied byte for byte.
	 */
	private BLDocument document;

	/**
	 * Default-locale date format, shared by the statement date in the header and each value date.
	 */
	private final DateFormat sdf = DateFormat.getDateInstance();

	/**
	 * Booking table of the current logical file. It is created in startLogicalFile, filled by
	 * handleSwiftItem and handed to the document in endLogicalFile.
	 */
	private BLTable<?> bookingTable;

	/**
	 * Set once the header and column-title rows are in the table; the first item turns it into
	 * setHeaderRows(2), covering those two rows.
	 */
	private boolean setHeader;

	/**
	 * Create a new converter from a SWIFT input stream into a PDF file.
	 * 
	 * @param out
	 *            the PDF output stream
	 * @param rawMode
	 *            if {@code true}, this converter will just collect and copy the binary SWIFT items, not generate a PDF.
	 */
	public SwiftConverter(final OutputStream out, boolean rawMode) throws PDFException {
		this.out = out;

		// Raw mode opens no document, so nothing PDF-related is written to the stream.
		if (rawMode)
			this.document = null;
		else {
			this.out = out;
			// The A4 document is opened on the stream right away, so PDF output starts at
			// construction.
			this.document = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4);
			this.document.addMetaInformation("Notification", "Business-Logics GmbH", "BL Bankrechner");
			this.document.open(out);
		}
	}

	/**
	 * Create a new converter from a SWIFT input stream into a PDF file.
	 * 
	 * @param out
	 *            the PDF output stream
	 */
	public SwiftConverter(final OutputStream out) throws PDFException {
		this(out, false);
	}

	/**
	 * Close the converter. This will also close the PDF output stream.
	 */
	public void close() throws IOException {
		// The document is closed before the stream so the PDF is finished first; a PDFException is
		// swallowed so the stream still gets closed.
		if (document != null)
			try {
				document.close();
			}
			catch (final PDFException e) {
				// ignore.
			}
		out.close();
	}

	@Override
	public void handleSwiftItem(final BundesbankSwiftItem item) {
		// Raw mode copies only the SWIFT part of the item's block, skipping its header: for
		// example, a header length of 20 writes from offset 20 onward for getSwiftBlockLength
		// bytes.
		if (document == null) {
			byte[] block = item.getBlock();
			try {
				out.write(block, item.getHeaderBlockLength(), item.getSwiftBlockLength());
			}
			catch (IOException e) {
				// The listener method cannot throw checked exceptions, so write failures are
				// wrapped.
				throw new RuntimeException(e);
			}
		}
		else
			try {
				// Marked on the first item, when both rows created by startLogicalFile are already
				// in the table.
				if (setHeader) {
					bookingTable.setHeaderRows(2);
					setHeader = false;
				}
	
				// PDF mode needs every item to be a payment item; any other kind fails the cast
				// and is rethrown wrapped below.
				final BundesbankSwiftPaymentItem item2 = (BundesbankSwiftPaymentItem) item;
	
				bookingTable.addCell(sdf.format(item2.getValueDate()), BLFont.FONT_NORMAL);
	
				// The details column is a nested borderless table of label/value pairs, split
				// 35/65.
				final BLTable<?> mt940Table = PDFCreator.getInstance().createTable(2);
				mt940Table.setBorder(BLBorder.NO_BORDER);
				mt940Table.setWidth(100f);
				mt940Table.setWidths(new int[] { 35, 65 });
				// A positive amount lists the counterparty as recipient first, with the local bank
				// code and account. Zero or a negative amount lists the local party as originator
				// first, with the counterparty's BIC and account under the same labels.
				if (item2.getAmount().compareTo(BigDecimal.ZERO) > 0) {
					this.addLines(mt940Table, Messages.getString("PrintAction.recipName"), item2.getCounterParty()); //$NON-NLS-1$
					this.addLines(mt940Table, Messages.getString("PrintAction.origName"), item2.getLocalParty()); //$NON-NLS-1$
					this.addLine(mt940Table, Messages.getString("PrintAction.blzCodeWithColon"), item2.getLocalPartyBankCode()); //$NON-NLS-1$
					this.addLine(mt940Table, Messages.getString("PrintAction.accountNumberWithColon"), item2.getLocalPartyAccountNumber()); //$NON-NLS-1$
				}
				else {
					this.addLines(mt940Table, Messages.getString("PrintAction.origName"), item2.getLocalParty()); //$NON-NLS-1$
					this.addLines(mt940Table, Messages.getString("PrintAction.recipName"), item2.getCounterParty()); //$NON-NLS-1$
					this.addLine(mt940Table, Messages.getString("PrintAction.blzCodeWithColon"), item2.getCounterPartyBIC()); //$NON-NLS-1$
					this.addLine(mt940Table, Messages.getString("PrintAction.accountNumberWithColon"), item2.getCounterPartyAccountNumber()); //$NON-NLS-1$
				}
				this.addLines(mt940Table, Messages.getString("PrintAction.purpose"), item2.getPurpose()); //$NON-NLS-1$
	
				// Optional lines appear only when the value is present; the fee type is also
				// skipped when it is empty.
				if (item2.getOriginalAmount() != null)
					this.addLine(mt940Table, Messages.getString("PrintAction.originalAmount"), PaymentUtils.formatAmount(item2.getOriginalAmount(), item2.getOriginalCurrency())); //$NON-NLS-1$
	
				if (item2.getSettlementAmount() != null)
					this.addLine(mt940Table, Messages.getString("PrintAction.settlementAmount"), PaymentUtils.formatAmount(item2.getSettlementAmount(), item2.getSettlementCurrency())); //$NON-NLS-1$
	
				if (item2.getExchangeRate() != null) {
					String s;
					// When the rate date is known, it is inserted into the label text through
					// MessageFormat.
					if (item2.getExchangeRateDate() != null)
						s = MessageFormat.format(Messages.getString("PrintAction.exchangeRateAtDate"), item2.getExchangeRateDate()); //$NON-NLS-1$
					else
						s = Messages.getString("PrintAction.exchangeRate"); //$NON-NLS-1$
					this.addLine(mt940Table, s, NumberFormat.getNumberInstance().format(item2.getExchangeRate()));
				}
	
				if (item2.getFeeType() != null && item2.getFeeType().length() > 0)
					this.addLine(mt940Table, Messages.getString("PrintAction.feeArrangement"), item2.getFeeType()); //$NON-NLS-1$
	
				if (item2.getSenderToReceiverInformation() != null)
					this.addLines(mt940Table, Messages.getString("PrintAction.additionalInformation"), item2.getSenderToReceiverInformation()); //$NON-NLS-1$
	
				// Each item fills exactly three cells, matching the three columns, so rows stay
				// aligned.
				bookingTable.addCell(mt940Table);
	
				bookingTable.addCell(
						PaymentUtils.formatAmount(item2.getAmount(), item2.getCurrency()),
						BLFont.FONT_NORMAL,
						Alignment.ALIGN_RIGHT,
						null);
			}
			catch (final Exception e) {
				throw new RuntimeException(e);
			}
	}

	/**
	 * Puts the label beside the first entry and each further entry on its own row with an empty
	 * label. For example, label "Purpose" with ["A","B"] gives the rows (Purpose, A) and ("", B).
	 * A null or empty array gives the label with an empty cell, so the two-column grid stays
	 * aligned.
	 */
	private void addLines(final BLTable<?> mt940Table, final String label, final String[] entries) throws PDFException {
		mt940Table.addCell(label, BLFont.FONT_NORMAL);
		if (entries != null && entries.length > 0) {
			mt940Table.addCell(this.checkNull(entries[0]), BLFont.FONT_NORMAL);

			for (int j = 1; j < entries.length; ++j)
				this.addLine(mt940Table, "", entries[j]); //$NON-NLS-1$
		}
		else
			mt940Table.addEmptyCell();
	}

	/**
	 * Always adds two cells, with null shown as an empty string, so the label/value pairing is
	 * kept.
	 */
	private void addLine(final BLTable<?> mt940Table, final String label, final String value) throws PDFException {
		mt940Table.addCell(label, BLFont.FONT_NORMAL);
		mt940Table.addCell(this.checkNull(value), BLFont.FONT_NORMAL);
	}

	private String checkNull(final String s) {
		return s != null ? s : ""; //$NON-NLS-1$
	}

	@Override
	public void endLogicalFile(final DTAUSLogicalFile logicalFile) {
		// The table is added only at the end of the logical file, so it holds every item of that
		// file; raw mode has nothing to add.
		try {
			if (document != null)
				document.addTable(bookingTable);
		}
		catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void handleItem(final DTAUSItem dtausItem) {
		// Only SWIFT items are accepted; any DTAUS item aborts the conversion.
		throw new RuntimeException("No DTAUS item expected"); //$NON-NLS-1$
	}

	@Override
	public void startLogicalFile(final DTAUSLogicalFile logicalFile) {
		try {
			if (document == null)
				return;
			
			// Insertion order is kept, so the header fields appear in the order they are put.
			final Map<String, String> headerTexts = new LinkedHashMap<String, String>();
			// The account is shown as bank code and account number joined by a slash.
			headerTexts.put(Messages.getString("PrintAction.account"), logicalFile.getOrigBankcode() + "/" + logicalFile.getOrigAccount()); //$NON-NLS-1$ //$NON-NLS-2$
			headerTexts.put(Messages.getString("PrintAction.statementDate"), this.sdf.format(logicalFile.getCreation())); //$NON-NLS-1$
			headerTexts.put("empty", null); //$NON-NLS-1$
			headerTexts.put(Messages.getString("PrintAction.statementNumber"), String.valueOf(logicalFile.getFileNumber())); //$NON-NLS-1$
			final BLTable<?> header = PDFConverter.buildHeader(headerTexts);

			bookingTable = PDFCreator.getInstance().createTable(3);
			bookingTable.setBorder(BLBorder.NO_BORDER);
			bookingTable.setWidth(100f);
			// Column widths are 13, 63 and 24 percent, for value date, details and amount.
			bookingTable.setWidths(new int[] { 13, 63, 24 });
			// A colspan of 3 makes the header take a full row; it is reset to 1 for the three
			// column titles.
			bookingTable.setDefaultColspan(3);
			bookingTable.addCell(header);
			bookingTable.setDefaultColspan(1);
			bookingTable.addCell(Messages.getString("PrintAction.valueDate"), BLFont.FONT_BOLD); //$NON-NLS-1$
			bookingTable.addCell(Messages.getString("PrintAction.bookingDetails"), BLFont.FONT_BOLD); //$NON-NLS-1$
			bookingTable.addCell(Messages.getString("PrintAction.amount"), BLFont.FONT_BOLD, Alignment.ALIGN_RIGHT, null); //$NON-NLS-1$
			setHeader = true;
		}
		catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void consumeError(InvalidFileException t) throws InvalidFileException {
		// Errors and warnings are both rethrown, so any reported problem stops the conversion.
		throw t;
	}

	@Override
	public void handleWarning(InvalidFileException warning) throws InvalidFileException {
		throw warning;
	}

}
