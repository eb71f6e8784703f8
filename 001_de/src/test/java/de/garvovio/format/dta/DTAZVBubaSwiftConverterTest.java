/*
 * Generates two random EUR payments as DTAZV bytes and converts them with DTAZVBubaSwiftConverter
 * into Bundesbank SWIFT payment files, once for file type DT and once for WT. The converter gets a
 * lookup that answers every bank code and account with the same BIC and IBAN, so the SWIFT fields
 * can be checked against those fixed values.
 */
package de.garvovio.format.dta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.account.iban.SEPABankConnection;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Converts a DTAZV file of EUR payments into the Bundesbank SWIFT format, as the main method does.
 */
class DTAZVBubaSwiftConverterTest
{
	private static RandomAZVGenerator twoEurPayments()
	{
		RandomAZVGenerator azv = new RandomAZVGenerator();
		azv.addAccount("88000010/12345008");
		azv.addPayments(2);
		// The currency is set after the payments are added; the WT refusal below shows they still
		// come out as EUR.
		azv.setCurrency("EUR");
		return azv;
	}

	private static DTAZVBubaSwiftConverter converter()
	{
		// The lambda ignores its bank code and account, so every message carries this IBAN in
		// :50K: and this BIC in :52A:.
		return new DTAZVBubaSwiftConverter((blz, account) -> new SEPABankConnection("TSTBDEF1010", "DE93880000100012345008"),
				false, new Properties());
	}

	@Test
	void eurPaymentsBecomeDtFile() throws Exception
	{
		List<BundesbankSwiftPaymentFile> files = converter().getSwiftPayments(null, "DT", twoEurPayments().getContent());
		assertEquals(1, files.size());
		assertEquals("DT", files.get(0).getLogicalFile().getFileType());
		assertEquals(2, files.get(0).getItems().size());
		BundesbankSwiftPaymentItem item = (BundesbankSwiftPaymentItem) files.get(0).getItems().get(0);
		String message = new String(item.getMessageBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(message.contains(":50K:/DE93880000100012345008"), message);
		assertTrue(message.contains(":52A:TSTBDEF1010"), message);
	}

	@Test
	void eurPaymentsRefusedForWt()
	{
		// WT refuses EUR payments with a German message that names DT as the file type to use.
		IOException e = assertThrows(IOException.class,
				() -> converter().getSwiftPayments(null, "WT", twoEurPayments().getContent()));
		assertTrue(e.getMessage().contains("EUR-Zahlung, für die der Dateityp DT verwendet werden muß"), e.getMessage());
	}
}
