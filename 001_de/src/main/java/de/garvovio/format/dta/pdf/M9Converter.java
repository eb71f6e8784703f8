/*
 * Renders M9 Bundesbank messages into a four-column PDF table, one row per message as it arrives.
 * startLogicalFile prints the page header and creates the table, handleMessage writes a row into
 * it at once, and endLogicalFile adds the finished table to the document. Calls must come in that
 * order, because handleMessage writes into the table that startLogicalFile creates.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankM9Message;
import de.garvovio.format.dta.BundesbankMessage;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * This class converts a M9 Bundesbank file into PDF report 
 */
public class M9Converter extends MBaseConverter {
	
	/**
	 * Created per logical file in startLogicalFile; each handleMessage call appends exactly four
	 * cells to it.
	 */
	private BLTable<?> table;
	
	@Override
	protected String getMessageType() {
		return "M9";
	}
	
	private BLTable<?> createM9Table() throws PDFException {
		BLTable table = PDFCreator.getInstance().createTable(4, Alignment.ALIGN_CENTER);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		table.addCell(Messages.getString("M9Message.date"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M9Message.seqFileNumber"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M9Message.amount"), BLFont.FONT_NORMAL);
		table.addCell(Messages.getString("M9Message.transactionNumber"), BLFont.FONT_NORMAL);
		table.setHeaderRows(1);
		return table;
	}
	
	private void printM9Message(BundesbankM9Message message) throws PDFException {
		table.addCell(getFormattedDate(message.getFileDate()), BLFont.FONT_NORMAL);
		table.addCell(String.valueOf(message.getFileNumber()), BLFont.FONT_NORMAL);
		BigDecimal amount;
		String transNumberStr = "";
		// Booking key "C" keeps the amount positive with an empty transaction-number cell; any
		// other key, null included, negates the amount and shows the transaction number.
		if ("C".equals(message.getBookingKey())) {
			// The scale comes from EUR's default fraction digits; with two digits a raw 5000
			// becomes 50.00.
			amount = BigDecimal.valueOf(message.getAmount(), EUR.getDefaultFractionDigits());
		} else {
			amount = BigDecimal.valueOf(message.getAmount(), EUR.getDefaultFractionDigits()).negate();
			transNumberStr = String.valueOf(message.getTransactionNumber());
		}
		// Right-aligned and formatted with the default locale and two fraction digits, whatever
		// scale the amount was built with.
		table.addCell(PaymentUtils.formatBigDecimal(amount,Locale.getDefault(), 2), BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
		table.addCell(transNumberStr, BLFont.FONT_NORMAL);
	}

	@Override
	public void handleMessage(BundesbankMessage msg) {
		try {
			// A PDFException is wrapped so it can pass the listener callback; addToDocument
			// unwraps it again.
			printM9Message((BundesbankM9Message)msg);
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile logFile) {
		try {
			// The rows are already in the table, so only the finished table is added here.
			document.addTable(table);
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile logFile) {
		try {
			printHeader(getTitle("M9Message.title2", "M9Message.title",  logFile),
						Messages.getString("M9Message.description"),
						logFile);
			// Created after the header, so the table appears below the header on the new page.
			table = createM9Table();
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
	} 
}
