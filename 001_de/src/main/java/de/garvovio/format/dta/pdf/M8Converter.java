/*
 * Builds a PDF report from M8 Bundesbank messages, one logical file at a time. startLogicalFile
 * resets the shared error-code set and the message buffer, then prints the page header.
 * handleMessage only buffers each message. endLogicalFile builds a six-column table with one row
 * per buffered message, adds it to the document, then prints the error-code legend. The legend
 * must follow the rows because printM8Message fills the inherited errorCodes set through
 * splitErrorCode.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankM8Message;
import de.garvovio.format.dta.BundesbankMessage;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class converts a M8 Bundesbank file into a PDF report. 
 */
public class M8Converter extends MBaseConverter {
 
	/**
	 * Holds the messages of the current logical file until endLogicalFile renders them; it is
	 * cleared at the start and in the finally block at the end, so a failed file leaves no rows
	 * behind for the next one.
	 */
	private ArrayList<BundesbankM8Message> messages = new ArrayList<BundesbankM8Message>();
	
	@Override
	protected String getMessageType() {
		return "M8";
	}
	
	/**
	 * Set by endLogicalFile before any row is printed; printM8Message writes into whatever table
	 * this holds.
	 */
	private BLTable<?> table;
	
	/**
	 * Sets up the PDF table 
	 * @throws PDFException
	 */
	private BLTable<?> createM8Table() throws PDFException {
		// Six columns, matching the six header cells below and the six cells each printM8Message
		// call adds; setHeaderRows(1) marks the first row as the header.
		BLTable table = PDFCreator.getInstance().createTable(6, Alignment.ALIGN_CENTER);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(Messages.getString("M8Message.date"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M8Message.seqFileNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M8Message.seqBlockNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M8Message.referenceNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M8Message.amount"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M8Message.errorCode"), BLFont.FONT_NORMAL);
		table.setHeaderRows(1);
		return table;
	}

	/**
	 * Prints out values received from Bundesbank into the table
	 * @param message
	 * @throws PDFException
	 */
	private void printM8Message(BundesbankM8Message message) throws PDFException {
		table.addCell(getFormattedDate(message.getFileDate()), BLFont.FONT_NORMAL);
		table.addCell(String.valueOf(message.getFileNumber()), BLFont.FONT_NORMAL);
		int blockNumber = message.getBlockNumber();
		// A block number of zero or less gives an empty cell rather than "0".
		table.addCell(blockNumber > 0 ? String.valueOf(blockNumber) : "", BLFont.FONT_NORMAL);
		table.addCell(message.getReference(), BLFont.FONT_NORMAL);
		// The raw amount is read as cents with scale 2, so 12345 becomes 123.45; booking key "D"
		// turns it into -123.45.
		BigDecimal amount = BigDecimal.valueOf(message.getAmount(), 2);
		if ("D".equals(message.getBookingKey())) {
			amount = amount.negate();
		}
		table.addCell(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), 2), BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
		// Besides formatting the cell, splitErrorCode records each three-character code for the
		// legend printed in endLogicalFile.
		table.addCell(splitErrorCode(message.getErrorCode()), BLFont.FONT_NORMAL);
	}

	@Override
	public void handleMessage(BundesbankMessage msg) {
		// A message that is not a BundesbankM8Message fails here with a ClassCastException.
		messages.add((BundesbankM8Message)msg);
	}
	
	@Override
	public void endLogicalFile(DTAUSLogicalFile logFile) {
		// Stays null when the logical file is not a BundesbankDtaLogicalFile; printErrorCodes
		// treats null like HBV.
		ErrorType et = null; 
		if (logFile instanceof BundesbankDtaLogicalFile) {
			if (((BundesbankDtaLogicalFile)logFile).isHBV())
				et = ErrorType.HBV;
			else if (((BundesbankDtaLogicalFile)logFile).isHBV())
				et = ErrorType.EMZ; 
		}
		try {
			table = createM8Table();
			for (BundesbankM8Message message : messages) {
				printM8Message(message);
			}
			document.addTable(table);
			// Runs after all rows, so the legend covers every code collected from this file's
			// messages.
			printErrorCodes(Messages.getString("M8Message.errorCode"), et);
		} catch (PDFException pdfe) {
			// addToDocument unwraps this RuntimeException and rethrows the PDFException.
			throw new RuntimeException(pdfe);
		} finally {
			messages.clear();
		}
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile logFile) {
		try {
			// Dropping the set means the legend shows only codes from this logical file;
			// splitErrorCode creates a new set on first use.
			errorCodes = null;
			messages.clear();
			printHeader(getTitle("M8Message.title2", "M8Message.title",  logFile),
						Messages.getString("M8Message.description"),
						logFile);
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
	} 
}
