/*
 * Loads the pain001_v03 sample, swaps its ISO namespace for a STUZZA one, and passes the bytes to
 * AT113RB7CCTDisplayMessageGenerator.getMessage. That call either returns a Pain00100103Ticket
 * with message id, payment count and total, or throws SAXParseException when schema validation
 * fails.
 */
package de.garvovio.format.stuzza.rb7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;

import de.garvovio.format.ticket.Pain00100103Ticket;

/**
 * Validates an Austrian rulebook 7 credit transfer (pain.001.001.03, STUZZA namespaces 004 and
 * 004:N) against the schemas loaded from the class path, and builds its ticket.
 */
class AT113RB7CCTDisplayMessageGeneratorTest
{
	private static byte[] sample(String namespace) throws Exception
	{
		try (InputStream in = AT113RB7CCTDisplayMessageGeneratorTest.class.getResourceAsStream("/de/garvovio/format/sepa/pain001_v03.xml"))
		{
			// Replaces every occurrence of the ISO namespace string, so the root element's default
			// namespace selects the STUZZA schema to validate against.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8)
					.replace("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", namespace).getBytes(StandardCharsets.UTF_8);
		}
	}

	private static AT113RB7CCTDisplayMessageGenerator generator()
	{
		AT113RB7CCTDisplayMessageGenerator generator = new AT113RB7CCTDisplayMessageGenerator();
		// Each test gets its own generator, with the at113rb7 flag set before any message is read.
		generator.setAt113rb7(true);
		return generator;
	}

	@Test
	void ticketOfValidFile() throws Exception
	{
		Pain00100103Ticket ticket = generator().getMessage(new ByteArrayInputStream(sample("ISO:pain.001.001.03:APC:STUZZA:payments:004")));
		assertEquals("MSG-2026-0042", ticket.getMessageIdentification());
		assertEquals(2, ticket.getTotalNumberOfPayments());
		// compareTo rather than equals ignores scale, so 1300.50 matches however many decimals the
		// ticket's total carries.
		assertEquals(0, new BigDecimal("1300.50").compareTo(ticket.getTotalAmount()));
	}

	@Test
	void schemaRefusesUnknownPaymentMethod() throws Exception
	{
		// Puts a code outside the enumeration in place of TRF in the 004:N variant. Validation
		// must then stop with the schema's cvc-enumeration-valid error naming that value.
		String broken = new String(sample("ISO:pain.001.001.03:APC:STUZZA:payments:004:N"), StandardCharsets.UTF_8)
				.replace("<PmtMtd>TRF</PmtMtd>", "<PmtMtd>XYZ</PmtMtd>");
		SAXParseException e = assertThrows(SAXParseException.class,
				() -> generator().getMessage(new ByteArrayInputStream(broken.getBytes(StandardCharsets.UTF_8))));
		assertTrue(e.getMessage().startsWith("cvc-enumeration-valid: Value 'XYZ'"), e.getMessage());
	}
}
