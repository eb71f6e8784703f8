/*
 * Writes a DTAUS logical file with two credit transfer items into memory, hands it to
 * XGKDisplayFileHandler and checks the signing info it derives: the total amount, the salary flag
 * and the English display text. The writer is used in a fixed order (start the logical file, write
 * the items, close the logical file, close the writer), and only then are the bytes taken.
 */
package de.garvovio.banking.transfer.bundesbank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.banking.api.SigningInfo;
import de.garvovio.format.dta.BundesbankDtaItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Builds the signing display of an XGK order (Bundesbank DTA file of type GK), as the main method
 * does for a file.
 */
class XGKDisplayFileHandlerTest
{
	/**
	 * Keeps the whole file in a byte array, so the handler reads it as a stream without touching
	 * the file system.
	 */
	private static byte[] gkFile() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DTAUSWriter writer = new DTAUSWriter(out);
		DTAUSLogicalFile file = new BundesbankDtaLogicalFile("XGK", false, 7, "GK", false, 88000010, 12345008L,
				"BEISPIEL GMBH", new Date());
		writer.startLogicalFile(file);
		// Item amounts are in cents: 12550 + 100000 = 112550, which is the 1125.50 expected below.
		writer.write(new BundesbankDtaItem(file, null, 88000033, 48658L, new String[] { "METZGEREI MUSTER" }, FieldC7.UEBERWEISUNG, 12550L,
				new String[] { "RECHNUNG 4711" }));
		writer.write(new BundesbankDtaItem(file, null, 88000034, 9913000700L, new String[] { "BAECKEREI BEISPIEL" }, FieldC7.UEBERWEISUNG,
				100000L, new String[] { "MIETE SEPTEMBER" }));
		// The logical file is closed before the writer itself, and only after both are the bytes
		// taken.
		writer.closeLogicalFile();
		writer.close();
		return out.toByteArray();
	}

	@Test
	void signingInfoOfGkFile() throws Exception
	{
		SigningInfo info = new XGKDisplayFileHandler().getSigningInfo(new ByteArrayInputStream(gkFile()));
		assertEquals(new BigDecimal("1125.50"), info.getAmount());
		// Both items carry FieldC7.UEBERWEISUNG and neither carries a salary key, so the flag
		// stays false.
		assertFalse(info.containsSalaryPayments());
		String text = info.getText(Locale.ENGLISH);
		// Each display line ends in CRLF and the labels are padded to one column, so the expected
		// strings must match spaces and line ends exactly.
		assertTrue(text.contains("File type          : Credit transfers (GK)\r\n"), text);
		assertTrue(text.contains("Number of payments : 2\r\n"), text);
		// Locale.ENGLISH gives the comma grouping in 1,125.50.
		assertTrue(text.contains("Sum of amounts     : 1,125.50 EUR\r\n"), text);
	}
}
