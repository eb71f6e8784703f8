/*
 * Reads the PAYMUL sample from the class path with PayMulIZVDisplayMessageGenerator and checks the
 * English text of the result. It then shows that a MOA segment with no amount makes the generator
 * throw HBCIFormatException.
 */
package de.garvovio.format.ticket;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.hbci.HBCIFormatException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Renders the sample PAYMUL file as the main method does: one LIN group with two SEQ transactions.
 */
class PayMulIZVDisplayMessageGeneratorTest
{
	private static final String SAMPLE = "/de/garvovio/format/sample.paymul";

	@Test
	void ticketOfSample() throws Exception
	{
		String text;
		try (InputStream in = getClass().getResourceAsStream(SAMPLE))
		{
			StringBuilder sb = new StringBuilder();
			// The English locale prints amounts with a decimal point, as in 100.00.
			new PayMulIZVDisplayMessageGenerator(false).getMessage(in).appendText(Locale.ENGLISH, sb);
			text = sb.toString();
		}
		assertTrue(text.contains("37040044       DE89370400440532013000                    EUR            16/12/26\r\n"), text);
		assertTrue(text.contains("Name:          Empfaenger Eins\r\n"), text);
		assertTrue(text.contains("BKAUATWW       AT611904300234573201                      EUR              100.00\r\n"), text);
		assertTrue(text.contains("RLNWATWW       AT483200000012345864                      EUR              200.50\r\n"), text);
		// Worked number: the total 300.50 is 100.00 + 200.50, from the two transactions counted
		// under Records.
		assertTrue(text.contains("Total:                                                                    300.50\r\n"), text);
		assertTrue(text.contains("Records :                                         2\r\n"), text);
	}

	@Test
	void shortAmountSegmentIsRefused() throws Exception
	{
		String sample;
		try (InputStream in = getClass().getResourceAsStream(SAMPLE))
		{
			sample = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
		// The MOA segment for 200,50 is cut down to its qualifier alone, so the amount and
		// currency are left empty.
		byte[] shortMoa = sample.replace("MOA+9:200,50:EUR'", "MOA+9'").getBytes(StandardCharsets.ISO_8859_1);
		HBCIFormatException e = assertThrows(HBCIFormatException.class,
				() -> new PayMulIZVDisplayMessageGenerator(false).getMessage(new ByteArrayInputStream(shortMoa)));
		// Only part of the message is checked, the text about an empty value.
		assertTrue(e.getMessage().contains("must not be empty"), e.getMessage());
	}
}
