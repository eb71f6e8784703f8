/*
 * Renders transfer and direct-debit tickets either as PDF pages or as semicolon-separated CSV
 * lines, with labels and date patterns taken from the Sepa resource bundle for the given locale.
 * Each createPDF opens one document and handles every container-level ticket in turn: title, one
 * two-column table per inner ticket, signature, then a page break, closing the document after the
 * loop. The writeCSV methods walk the same two-level nesting and write one line per inner ticket,
 * repeating the container's message id, timestamp, hash and initiator on every line. The
 * replaceColon and formatHash helpers tidy labels and lay out hash bytes for the tables.
 */
package de.garvovio.format.ticket;

import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.HexTool;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

public class MessageGenerators {
	 /**
	  * Fixed-width font for the hash cell, so the space-separated hex pairs from formatHash line
	  * up in columns.
	  */
	 private static final BLFont DISPLAY = BLFont.COURIER_NORMAL;
	
	public static void createPDF(OutputStream oos, CDxContainerTicket ticket, Locale l) throws PDFException {
		BLDocument doc = DispatchNote.createDocument(oos, l);
		
		for (CDxContainerSingleTicket t : ticket.getSingleTickets()) {
			DispatchNote.addTitle(doc,l);
			addTicketPage(doc, t,l);
			DispatchNote.addSignature(doc,l);
			// A new page follows every container ticket, including the last, so each container
			// starts on its own page.
			doc.newPage(); 
		}
		doc.close();
	}

	/**
	 * hasWishedDate is passed unchanged to every table and only decides how the execution-date
	 * rows are laid out.
	 */
	public static void createPDF(OutputStream oos, CCCTicket ticket, Locale l, boolean hasWishedDate) throws PDFException {
		BLDocument doc = DispatchNote.createDocument(oos, l);

		for (CCCSingleTicket t : ticket.getSingleTickets()) {
			DispatchNote.addTitle(doc,l);
			addTicketPage(doc, t,l,hasWishedDate);
			DispatchNote.addSignature(doc,l);
			doc.newPage(); 
		}
		doc.close();
	}

	/**
	 * Fans one container out into one table per inner ticket, handing over the container's header
	 * fields each time so they are repeated in every table.
	 */
	private static void addTicketPage(BLDocument doc, CCCSingleTicket ssTicket, Locale l, boolean hasWishedDate) throws PDFException {
		for (CCTSingleTicket t : ssTicket.getSingleTickets()) {
			addTicketPage(doc,ssTicket.getServiceLevel(),ssTicket.getMessageIdentification(),ssTicket.getCreationDateTime(),ssTicket.getInitiatorName(),ssTicket.getInitiatorId(), ssTicket.getHashValue(),t,l,hasWishedDate);
		}		
	}
	
	/**
	 * Builds a table of label/value rows split one third to two thirds, with the headline spanning
	 * both columns; rows are added left cell then right cell, so labels and values must always be
	 * added in pairs.
	 */
	private static void addTicketPage(BLDocument doc, String serviceLevel,String messageIdentification, Date creationDateTime, String initiatorName, String initiatorId, byte[] hashValue ,CCTSingleTicket singleTicket, Locale l, boolean hasWishedDate) throws PDFException {
		ResourceBundle rb = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", l);
		BLTable table = PDFCreator.getInstance().createTable(2);
		table.setWidths(new int[] {  33, 67});

		String headline = rb.getString("GUTSCHRIFTEN");
		// Only the service level URGP switches to the urgent-transfer headline; any other value,
		// null included, keeps the credit-transfer headline because the literal is the receiver of
		// equals.
		if ("URGP".equals(serviceLevel)) {
			headline = rb.getString("EIL_UEBERWEISUNGEN");
		}
		
		table.addCell(headline,2);
		
		table.addCell(replaceColon(rb.getString("FILE_ID")));
		table.addCell(messageIdentification);

		table.addCell(replaceColon(rb.getString("TIMESTAMP")));
		table.addCell(new SimpleDateFormat(rb.getString("TIMESTAMP_FORMAT")).format(creationDateTime));

		// Initiator name and id rows are left out entirely when null rather than shown with empty
		// values.
		if (initiatorName != null) {
			table.addCell(replaceColon(rb.getString("INITIATOR_NAME")));
			table.addCell(initiatorName);
		}

		if (initiatorId != null) {
			table.addCell(replaceColon(rb.getString("INITIATOR_ID")));
			table.addCell(initiatorId);
		}

		table.addCell(replaceColon(rb.getString("SAMMLERREFERENZ")));
		table.addCell(singleTicket.getPaymentInformationIdentification());
		
		table.addCell("BIC");
		table.addCell(singleTicket.getDebitorBIC());
	
		table.addCell("IBAN");
		table.addCell(singleTicket.getDebitorAccount());

		table.addCell(replaceColon(rb.getString("AUFTRAGGEBERDATEN")));
		table.addCell(singleTicket.getDebitorName());

		table.addCell(replaceColon(rb.getString("ANZAHL_DER_ZAHLUNGSSAETZE2")));
		table.addCell(String.valueOf(singleTicket.getNumberOfPayments()));

		table.addCell(replaceColon(rb.getString("SUMME_DER_BETRAEGE2")));
		// Two decimals with the locale's grouping and decimal signs, e.g. 1234.5 under a German
		// locale gives "1.234,50 EUR"; the currency suffix is fixed text.
		table.addCell(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(l)).format(singleTicket.getCtrlSum()) + " EUR");

		// With a wished date the requested date is shown under the file label, and the wished-date
		// label gets an empty value cell so the next label still lands in the left column.
		if (hasWishedDate) {
			table.addCell(replaceColon(rb.getString("AUSFUEHRUNGSTERMIN_FILE")));
			table.addCell(new SimpleDateFormat(rb.getString("DATE_FORMAT")).format(singleTicket.getRequestedExecutionDate()));
			table.addCell(replaceColon(rb.getString("AUSFUEHRUNGSTERMIN_WISHED")));
			table.addEmptyCell();
		} else {
			table.addCell(replaceColon(rb.getString("AUSFUEHRUNGSTERMIN")));
			table.addCell(new SimpleDateFormat(rb.getString("DATE_FORMAT")).format(singleTicket.getRequestedExecutionDate()));
		}
		
		// The hash row appears only when a hash was supplied; the value is laid out by formatHash
		// in the fixed-width font.
		if (hashValue != null) {
			table.addCell(replaceColon(rb.getString("HASH_VALUE")));
			table.addCell(formatHash(hashValue), DISPLAY);
		}
	
		doc.addTable(table, 60.0F);
	}

	/**
	 * Drops every colon in a bundle label and trims, so a label such as "File ID:" becomes "File
	 * ID" for a table cell.
	 */
	private static String replaceColon(String s) {
		return s.replace(':', ' ').trim();
	}
	
	/**
	 * Direct-debit variant: one table per inner ticket, with the headline suffixed by the debit
	 * type in parentheses when one is set. Unlike the transfer table, the initiator and hash rows
	 * are always written and the sum carries no currency suffix.
	 */
	private static void addTicketPage(BLDocument doc, CDxContainerSingleTicket ssTicket, Locale l) throws PDFException {
		ResourceBundle rb = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", l);
		CDxSingleTicket t;
		Iterator<CDxSingleTicket> it = ssTicket.getSingleTickets().iterator();
		while (it.hasNext()) {
			t =  it.next();

			BLTable table = PDFCreator.getInstance().createTable(2);
			table.setWidths(new int[] {  33, 67});
			
			String headline = rb.getString("LASTSCHRIFTEN");
			if (ssTicket.getDebitType() != null) {
				headline += " (" + ssTicket.getDebitType() + ")";
			}
			table.addCell(headline,2);
			
			table.addCell(replaceColon(rb.getString("FILE_ID")));
			table.addCell(ssTicket.getMessageIdentification());

			table.addCell(replaceColon(rb.getString("TIMESTAMP")));
			table.addCell(new SimpleDateFormat(rb.getString("TIMESTAMP_FORMAT")).format(ssTicket.getCreationDateTime()));

			table.addCell(replaceColon(rb.getString("INITIATOR_NAME")));
			table.addCell(ssTicket.getInitiatorName());

			table.addCell(replaceColon(rb.getString("INITIATOR_ID")));
			table.addCell(ssTicket.getInitiatorId());

			table.addCell(replaceColon(rb.getString("SAMMLERREFERENZ")));
			table.addCell(t.getPaymentInformationIdentification());
					
			table.addCell(replaceColon(rb.getString("BANK_CODE")));
			table.addCell(t.getCreditorBIC());
				
			table.addCell(replaceColon(rb.getString("KONTONUMMER")));
			table.addCell(t.getCreditorAccount());
				
			table.addCell(replaceColon(rb.getString("AUFTRAGGEBERDATEN")));
			table.addCell(t.getCreditorName());

			table.addCell(replaceColon(rb.getString("ANZAHL_DER_ZAHLUNGSSAETZE")));
			table.addCell(String.valueOf(t.getNumberOfPayments()));

			table.addCell(replaceColon(rb.getString("SUMME_DER_BETRAEGE")));
			table.addCell(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(l)).format(t.getCtrlSum()));

			table.addCell(replaceColon(rb.getString("AUSFUEHRUNGSTERMIN")));
			table.addCell(new SimpleDateFormat(rb.getString("DATE_FORMAT")).format(t.getRequestedCollectionDate()));

			table.addCell(replaceColon(rb.getString("HASH_VALUE")));
			// The hash belongs to the container, so the same value is repeated in each of its
			// tables.
			table.addCell(formatHash(ssTicket.getHashValue()), DISPLAY);
			
			doc.addTable(table, 60.0F);
		}
	}
	
	/**
	 * Converts the bytes to hex via HexTool and emits them as pairs separated by spaces, with a
	 * newline after every eighth pair. For a 32-byte hash the 64 hex characters give i = 0, 2,
	 * ..., 62, and a newline follows when i+2 is 16, 32, 48 or 64, so four lines of eight pairs.
	 * The loop reads c[i+1], so it relies on the hex text having an even length.
	 */
	private static String formatHash(byte[] hash) {
		StringBuilder sb = new StringBuilder();
		char[] c = HexTool.toHex(hash).toCharArray();
		for (int i = 0; i < c.length; i = i + 2) {
			sb.append(c[i]);
			sb.append(c[i+1]);
			if ((i+2) % 16 == 0) {
				sb.append('\n');
			} else {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	/**
	 * Writes one line per inner transfer ticket with 13 fields: headline, message id, timestamp,
	 * hash, initiator name, initiator id, debtor name, payment information id, account, BIC,
	 * execution date, number of payments and sum. A null optional field leaves an empty field
	 * between the separators, so every column keeps its position.
	 */
	public static void writeCSV(CCCTicket ticket, Writer w, Locale l) throws IOException {
		ResourceBundle rb = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", l);
		for (CCCSingleTicket t : ticket.getSingleTickets()) {
			for (CCTSingleTicket ss : t.getSingleTickets()) {
				if ("URGP".equals(t.getServiceLevel())) {
					w.write(rb.getString("EIL_UEBERWEISUNGEN"));
				} else {
					w.write(rb.getString("GUTSCHRIFTEN"));
				}
				w.write(';');
				w.write(t.getMessageIdentification());
				w.write(';');
				w.write(new SimpleDateFormat(rb.getString("TIMESTAMP_FORMAT")).format(t.getCreationDateTime()));
				w.write(';');
				if (t.getHashValue() != null) {
					w.write(HexTool.toHex(t.getHashValue()));
				}
				w.write(';');
				if (t.getInitiatorName() != null) {
					w.write(t.getInitiatorName());
				}
				w.write(';');
				if (t.getInitiatorId() != null) {
					w.write(t.getInitiatorId());
				}
				w.write(';');
				w.write(ss.getDebitorName());
				w.write(';');
				if (ss.getPaymentInformationIdentification() != null) {
					w.write(ss.getPaymentInformationIdentification());
				}
				w.write(';');
				w.write(ss.getDebitorAccount());
				w.write(';');
				if (ss.getDebitorBIC() != null) {
					w.write(ss.getDebitorBIC());
				}
				w.write(';');
				w.write(new SimpleDateFormat(rb.getString("DATE_FORMAT")).format(ss.getRequestedExecutionDate()));
				w.write(';');
				w.write(String.valueOf(ss.getNumberOfPayments()));
				w.write(';');
				// toPlainString writes the sum without exponent or locale grouping, e.g. 1234.50,
				// unlike the localised amount in the PDF.
				w.write(ss.getCtrlSum().toPlainString());
				w.write(System.getProperty("line.separator"));
			}
		}	
	}
	
	/**
	 * Same 13-column layout for direct debits, with creditor name, account and BIC in the party
	 * columns and the collection date as the date; here the hash is always written.
	 */
	public static void writeCSV(CDxContainerTicket ticket, Writer w, Locale l) throws IOException {
		ResourceBundle rb = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", l);
		for (CDxContainerSingleTicket ssTicket : ticket.getSingleTickets()) {
			for (CDxSingleTicket t : ssTicket.getSingleTickets()) {
				w.write(rb.getString("LASTSCHRIFTEN"));
				if (ssTicket.getDebitType() != null) {
					w.write(" (");
					w.write(ssTicket.getDebitType());
					w.write(")");
				}
				w.write(';');
				w.write(ssTicket.getMessageIdentification());
				w.write(';');
				w.write(new SimpleDateFormat(rb.getString("TIMESTAMP_FORMAT")).format(ssTicket.getCreationDateTime()));
				w.write(';');
				w.write(HexTool.toHex(ssTicket.getHashValue()));
				w.write(';');
				if (ssTicket.getInitiatorName() != null) {
					w.write(ssTicket.getInitiatorName());
				}
				w.write(';');
				if (ssTicket.getInitiatorId() != null) {
					w.write(ssTicket.getInitiatorId());
				}
				w.write(';');
				w.write(t.getCreditorName());
				w.write(';');
				if (t.getPaymentInformationIdentification() != null) {
					w.write(t.getPaymentInformationIdentification());
				}
				w.write(';');
				w.write(t.getCreditorAccount());
				w.write(';');
				if (t.getCreditorBIC() != null) {
					w.write(t.getCreditorBIC());
				}
				w.write(';');
				w.write(new SimpleDateFormat(rb.getString("DATE_FORMAT")).format(t.getRequestedCollectionDate()));
				w.write(';');
				w.write(String.valueOf(t.getNumberOfPayments()));
				w.write(';');
				w.write(t.getCtrlSum().toPlainString());
				w.write(System.getProperty("line.separator"));
			}
		}	
	}

}
