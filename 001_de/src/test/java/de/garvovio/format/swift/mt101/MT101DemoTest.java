/*
 * Parses MT101 text with MT101Parser, which calls back into an MT101Demo that writes to an
 * ISO-8859-1 OutputStreamWriter; the written bytes come back as a string. Output lines end in CRLF
 * and the message is wrapped in {- and -}, while the REQUEST text below uses plain LF. Errors
 * surface as the SWIFT ParseException, with either the offending value or the failing line in its
 * message.
 */
package de.garvovio.format.swift.mt101;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.swift.ParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Runs MT101Demo as its main method does (MT101Parser with the demo as listener) on the sample
 * request of one USD transaction, and the parser's error paths.
 */
class MT101DemoTest {

	/**
	 * Holds the header lines and sequence A of a request plus the :21: start of one transaction;
	 * each error test appends the rest of sequence B and the closing -}.
	 */
	private static final String REQUEST = "DEUTDEFFXXX\nCOBADEFFXXX\n101\n:20:REF20240201\n:28D:1/1\n:50H:/DE89370400440532013000\nBEISPIEL GMBH\n:30:240205\n:21:TX1\n";

	private static String demo(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStreamWriter out = new OutputStreamWriter(bytes, StandardCharsets.ISO_8859_1);
		new MT101Parser(new MT101Demo(out)).parse(in);
		// Flushes before reading the buffer, since text still held in the writer would otherwise
		// be missing from the result.
		out.flush();
		return bytes.toString(StandardCharsets.ISO_8859_1);
	}

	private static String demo(String mt101) throws Exception {
		return demo(new ByteArrayInputStream(mt101.getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	void demoWritesSequencesAAndB() throws Exception {
		String out = demo(getClass().getResourceAsStream("/de/garvovio/format/sample.mt101"));
		// In the output the amount 1500 appears with a trailing decimal comma and no decimals, as
		// USD1500,.
		assertEquals("{-\r\nDEUTDEFFXXX\r\nCOBADEFFXXX\r\n101\r\n:20:REF20240201\r\n:28D:1/1\r\n:50H:/DE89370400440532013000\r\n"
				+ "BEISPIEL GMBH\r\nHAUPTSTRASSE 1\r\n:30:240205\r\n:21:TX1\r\n:32B:USD1500,\r\n:57A:CHASUS33\r\n:59:/123456789\r\n"
				+ "ACME CORP\r\nNEW YORK\r\n:70:INVOICE 4711\r\n:71A:SHA\r\n-}\r\n", out);
	}

	@Test
	void malformedOrMissingFieldsAreParseErrors() {
		ParseException amount = assertThrows(ParseException.class,
				() -> demo(REQUEST + ":32B:USD15X0,00\n:59:/123456789\nACME CORP\n:71A:SHA\n-}\n"));
		// A letter inside the amount is refused, and the message quotes the amount text as read.
		assertEquals("15X0,00 is not a number", amount.getMessage());
		// :59: is mandatory in every transaction, so :70: after :32B: has no handler
		ParseException missing = assertThrows(ParseException.class, () -> demo(REQUEST + ":32B:USD1500,00\n:70:X\n:71A:SHA\n-}\n"));
		assertTrue(missing.getMessage().endsWith("in line 11: :70:X"), missing.getMessage());
	}
}
