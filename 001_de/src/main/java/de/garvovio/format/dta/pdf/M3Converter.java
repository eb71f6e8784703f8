/*
 * Turns Bundesbank M3 messages into one PDF table per logical file. startLogicalFile prints the
 * header and starts a five-column table, handleMessage appends one row per message, and
 * endLogicalFile adds the finished table to the document, followed by the error code legend. The
 * table field is replaced at each start, so the calls must come in that order.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankM3Message;
import de.garvovio.format.dta.BundesbankMessage;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

/**
 * Converts M3 messages into a PDF table.
 */
public class M3Converter extends MBaseConverter {
	protected BLTable<?> table;

	@Override
	protected String getMessageType() {
		return "M3";
	}

	@Override
	public void startLogicalFile(final DTAUSLogicalFile file) {
		try {
			printHeader(getTitle("M3Message.title2", "M3Message.title", file), Messages.getString("M3Message.description"), file);
			table = createM3Table();
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void handleMessage(final BundesbankMessage message) {
		try {
			// A non-null message of any other type fails here with ClassCastException.
			printM3Message((BundesbankM3Message) message);
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}

	private BLTable<?> createM3Table() throws PDFException {
		final BLTable table = PDFCreator.getInstance().createTable(5, Alignment.ALIGN_CENTER);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(Messages.getString("M3Message.date"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M3Message.seqFileNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M3Message.seqBlockNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M3Message.referenceNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M3Message.errorCode"), BLFont.FONT_NORMAL);
		// One caption row is marked as the table header.
		table.setHeaderRows(1);
		return table;
	}

	private void printM3Message(final BundesbankM3Message message) throws PDFException {
		table.addCell(getFormattedDate(message.getFileDate()), BLFont.FONT_NORMAL);
		table.addCell(String.valueOf(message.getFileNumber()), BLFont.FONT_NORMAL);
		final int block = message.getBlockNumber();
		// A block number of 0 or less leaves the cell empty.
		table.addCell(block > 0 ? String.valueOf(block) : "", BLFont.FONT_NORMAL);
		table.addCell(message.getReference(), BLFont.FONT_NORMAL);
		// Five cells per message keep each message on exactly one row.
		table.addCell(splitErrorCode(message.getErrorCode()), BLFont.FONT_NORMAL);
	}

	@Override
	public void endLogicalFile(final DTAUSLogicalFile logicFile) {
		try {
			document.addTable(table);
			// Stays null for logical files that are not a BundesbankDtaLogicalFile, and is passed
			// to printErrorCodes that way.
			MBaseConverter.ErrorType type = null;
			if (logicFile instanceof BundesbankDtaLogicalFile) {
				if (((BundesbankDtaLogicalFile) logicFile).isHBV()) {
					type = MBaseConverter.ErrorType.HBV;
				} else if (((BundesbankDtaLogicalFile) logicFile).isHBV()) {
					type = MBaseConverter.ErrorType.EMZ;
				}
			}
			printErrorCodes(Messages.getString("M3Message.errorCode"), type);
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}
}
