/*
 * Loads a pain.001.001.09 sample from the class path and passes it to
 * DK39CCxDisplayMessageGenerator with scheme validation on. It checks the ticket fields of the
 * valid file, and that a changed payment method fails with a SAXParseException.
 */
package de.garvovio.format.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;

/**
 * Validates a pain.001.001.09 credit transfer against the schema of the DK GBIC_5 path, loaded from
 * the class path, and builds its ticket.
 */
class DK39CCxDisplayMessageGeneratorTest
{
	private static byte[] sample() throws Exception
	{
		// The bytes are read in full so the second test can edit them as text before parsing.
		try (InputStream in = DK39CCxDisplayMessageGeneratorTest.class.getResourceAsStream("/de/garvovio/format/sepa/pain001_v09.xml"))
		{
			return in.readAllBytes();
		}
	}

	private static DK39CCxDisplayMessageGenerator generator()
	{
		DK39CCxDisplayMessageGenerator generator = new DK39CCxDisplayMessageGenerator();
		// Both tests run with validation on; the rejection test expects the schema error raised
		// here.
		generator.setValidateScheme(true);
		return generator;
	}

	@Test
	void ticketOfValidFile() throws Exception
	{
		Pain00100103Ticket ticket = generator().getMessage(new ByteArrayInputStream(sample()));
		assertEquals("MSG-2026-0109", ticket.getMessageIdentification());
		assertEquals(2, ticket.getTotalNumberOfPayments());
		// compareTo ignores scale, so 1300.5 and 1300.50 are taken as equal, which equals would
		// not do.
		assertEquals(0, new BigDecimal("1300.50").compareTo(ticket.getTotalAmount()));
	}

	@Test
	void schemaRefusesUnknownPaymentMethod() throws Exception
	{
		// Only the enumerated payment method is changed, so the error can only be about that
		// value.
		String broken = new String(sample(), StandardCharsets.UTF_8).replace("<PmtMtd>TRF</PmtMtd>", "<PmtMtd>XYZ</PmtMtd>");
		SAXParseException e = assertThrows(SAXParseException.class,
				() -> generator().getMessage(new ByteArrayInputStream(broken.getBytes(StandardCharsets.UTF_8))));
		// The message begins with the schema error key and the value the schema refuses.
		assertTrue(e.getMessage().startsWith("cvc-enumeration-valid: Value 'XYZ'"), e.getMessage());
	}
}
