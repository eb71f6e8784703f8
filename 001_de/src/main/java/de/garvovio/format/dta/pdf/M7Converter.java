/*
 * Turns Bundesbank M7 messages into one PDF table per logical file. startLogicalFile prints the
 * header and creates a five-column table, handleMessage adds one row per message, and
 * endLogicalFile adds the table to the document. The table field is null until the first
 * startLogicalFile, so that call must come first.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankM7Message;
import de.garvovio.format.dta.BundesbankMessage;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;

/**
 * Converts M7 messages into a PDF table.
 */
public class M7Converter extends MBaseConverter {
	/**
	 * Replaced for every logical file, so each logical file gets its own table.
	 */
	private BLTable<?> table = null;

	@Override
	protected String getMessageType() {
		return "M7";
	}

	private BLTable<?> createM7Table() throws PDFException {
		// Five columns with one caption row; each message must add exactly five cells to stay on
		// one row.
		final BLTable table = PDFCreator.getInstance().createTable(5, Alignment.ALIGN_CENTER);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(Messages.getString("M7Message.seqPaymentNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M7Message.date"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M7Message.seqFileNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M7Message.processingKey"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M7Message.amount"), BLFont.FONT_NORMAL);
		table.setHeaderRows(1);
		return table;
	}

	private void printM7Message(final BundesbankM7Message message) throws PDFException {
		table.addCell(message.getCauseOfUnterfunding(), BLFont.FONT_NORMAL);
		table.addCell(getFormattedDate(message.getFileDate()), BLFont.FONT_NORMAL);
		table.addCell(String.valueOf(message.getFileNumber()), BLFont.FONT_NORMAL);
		table.addCell(message.getProcessingKey(), BLFont.FONT_NORMAL);
		// The amount is treated as an unscaled value, with the currency's fraction digits as its
		// scale; with two digits, 12345 becomes 123.45.
		final BigDecimal amount = BigDecimal.valueOf(message.getAmountInEur(), EUR.getDefaultFractionDigits());
		// Right-aligned so the amounts line up in the column.
		table.addCell(PaymentUtils.formatAmount(amount, EUR), BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
	}

	@Override
	public void handleMessage(final BundesbankMessage message) {
		try {
			// A non-null message of any other type fails here with ClassCastException.
			printM7Message((BundesbankM7Message) message);
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void endLogicalFile(final DTAUSLogicalFile file) {
		try {
			document.addTable(table);
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void startLogicalFile(final DTAUSLogicalFile file) {
		try {
			printHeader(getTitle("M7Message.title2", "M7Message.title", file), Messages.getString("M7Message.description"),
					file);
			table = createM7Table();
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}
}
