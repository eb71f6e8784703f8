/*
 * Writes a Bundesbank DTA file in memory with DTAUSWriter and passes the bytes to the GK and LK
 * generators nested in BundesbankDtaU4DisplayMessageGenerator. It checks the Ticket's total, its
 * salary flag and its German text. It also checks that the GK generator refuses an LK file while
 * the LK generator accepts it.
 */
package de.garvovio.format.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.dta.BundesbankDtaItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Builds the dispatch note of a Bundesbank DTA file (EBCDIC, 4-digit block lengths), as the
 * display file handlers of the order types XGK and XLK do.
 */
class BundesbankDtaU4DisplayMessageGeneratorTest
{
	/** Writes a Bundesbank DTA file of the given type with two payments of 125.50 and 1,000.00 EUR. */
	static byte[] bundesbankFile(String fileType, boolean debit, FieldC7 textKey) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DTAUSWriter writer = new DTAUSWriter(out);
		// The values 7 and 88000010 reappear in the ticket text as the file number and the bank
		// code.
		DTAUSLogicalFile file = new BundesbankDtaLogicalFile("X" + fileType, false, 7, fileType, debit, 88000010, 12345008L,
				"BEISPIEL GMBH", new Date());
		writer.startLogicalFile(file);
		// Amounts are given in cents: 12550 is 125.50 and 100000 is 1,000.00, so the total is
		// 1,125.50.
		writer.write(new BundesbankDtaItem(file, null, 88000033, 48658L, new String[] { "METZGEREI MUSTER" }, textKey, 12550L,
				new String[] { "RECHNUNG 4711", "KUNDE 815" }));
		writer.write(new BundesbankDtaItem(file, null, 88000034, 9913000700L, new String[] { "BAECKEREI BEISPIEL" }, textKey,
				100000L, new String[] { "MIETE SEPTEMBER" }));
		// The logical file and then the writer are closed before toByteArray, so everything
		// written on closing is already in the buffer.
		writer.closeLogicalFile();
		writer.close();
		return out.toByteArray();
	}

	@Test
	void ticketOfGkFile() throws Exception
	{
		byte[] gk = bundesbankFile("GK", false, FieldC7.UEBERWEISUNG);
		Ticket ticket = new BundesbankDtaU4DisplayMessageGenerator.GK().getMessage(new ByteArrayInputStream(gk));
		// BigDecimal.equals compares scale too, so the expected value must be written with two
		// decimals.
		assertEquals(new BigDecimal("1125.50"), ticket.getTotalAmount());
		assertFalse(ticket.containsSalaryPayments());
		StringBuilder sb = new StringBuilder();
		ticket.appendText(Locale.GERMANY, sb);
		String text = sb.toString();
		assertTrue(text.contains("File type          : Credit transfers (GK)\r\n"), text);
		assertTrue(text.contains("Bank code          : 88000010\r\n"), text);
		assertTrue(text.contains("File number        : 7\r\n"), text);
		// The German locale gives 1.125,50, with a point for thousands and a comma for decimals.
		assertTrue(text.contains("Sum of amounts     : 1.125,50 EUR\r\n"), text);
		// The E block of a Bundesbank file holds no sums of accounts and bank codes.
		assertFalse(text.contains("Sum of accounts"), text);
		assertFalse(text.contains("Error"), text);
	}

	@Test
	void otherFileTypeRejected() throws Exception
	{
		byte[] lk = bundesbankFile("LK", true, FieldC7.EINZUGSERMAECHTIGUNG);
		IOException e = assertThrows(IOException.class,
				() -> new BundesbankDtaU4DisplayMessageGenerator.GK().getMessage(new ByteArrayInputStream(lk)));
		// The message names the type found in the file, and the LK generator totals the same bytes
		// to the same 1125.50.
		assertEquals("Invalid file type = LK", e.getMessage());
		assertEquals(new BigDecimal("1125.50"),
				new BundesbankDtaU4DisplayMessageGenerator.LK().getMessage(new ByteArrayInputStream(lk)).getTotalAmount());
	}
}
