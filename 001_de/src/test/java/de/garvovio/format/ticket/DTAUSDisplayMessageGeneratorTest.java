/*
 * Writes a DTAUS file of two credit items into memory with DTAUSWriter and passes it to the nested
 * IZV and IZL generators of DTAUSDisplayMessageGenerator. IZV must return a Ticket with the right
 * totals, currency, salary flag and German text. IZL must refuse the same credit file with a
 * MandatoryDebitMissmatchException.
 */
package de.garvovio.format.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.MandatoryDebitMissmatchException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Builds the dispatch note of a DTAUS file as DispatchNote does for the types DTAUS/IZV and IZL.
 */
class DTAUSDisplayMessageGeneratorTest
{
	/**
	 * Builds one logical file of two items, closed before its bytes are taken, so the end of the
	 * file is in the buffer.
	 */
	private static byte[] creditFile() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DTAUSWriter writer = new DTAUSWriter(out);
		DTAUSLogicalFile file = new DTAUSLogicalFile(true, 10020030, 1234567890L, "BEISPIEL GMBH", new Date());
		writer.startLogicalFile(file);
		// The first item uses the key LOHN and the second UEBERWEISUNG, so the file mixes a salary
		// payment with an ordinary transfer.
		writer.write(new DTAUSItem(file, null, 88866622, 512256128L, new String[] { "METZGEREI MUSTER" },
				FieldC7.LOHN, 15020L, new String[] { "GEHALT" }));
		writer.write(new DTAUSItem(file, null, 77755511, 5678987654L, new String[] { "BAECKEREI BEISPIEL" },
				FieldC7.UEBERWEISUNG, 3000L, new String[] { "RECHNUNG 2" }));
		writer.closeLogicalFile();
		writer.close();
		return out.toByteArray();
	}

	@Test
	void ticketOfCreditFile() throws Exception
	{
		Ticket ticket = new DTAUSDisplayMessageGenerator.IZV().getMessage(new ByteArrayInputStream(creditFile()));
		// Worked number: 15020 + 3000 = 18020 cents, which is 180.20.
		assertEquals(new BigDecimal("180.20"), ticket.getTotalAmount());
		assertEquals("EUR", ticket.getCurrency().getCurrencyCode());
		assertTrue(ticket.containsSalaryPayments());
		StringBuilder sb = new StringBuilder();
		ticket.appendText(Locale.GERMANY, sb);
		String text = sb.toString();
		assertTrue(text.contains("Number of payments : 2\r\n"), text);
		assertTrue(text.contains("Sum of amounts     : 180,20 EUR\r\n"), text);
		// Worked number: the bank codes add up as 88866622 + 77755511 = 166622133.
		assertTrue(text.contains("Sum of bank codes  : 166622133\r\n"), text);
	}

	@Test
	void debitGeneratorRejectsCreditFile()
	{
		MandatoryDebitMissmatchException e = assertThrows(MandatoryDebitMissmatchException.class,
				() -> new DTAUSDisplayMessageGenerator.IZL().getMessage(new ByteArrayInputStream(creditFile())));
		// The exception's message is looked up by locale, here in English.
		assertEquals("Credit transfer in a direct debit file.", e.getMessage(Locale.ENGLISH));
	}
}
