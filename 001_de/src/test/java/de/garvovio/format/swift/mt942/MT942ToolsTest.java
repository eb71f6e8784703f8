/*
 * Runs the mt942 tools (MT942Demo, Conversion, Splitting and HandelsbankConverter) on a sample
 * advice copied into a temporary directory. It also checks the messages of MT942Parser on inline
 * input built from HEADER. As in the MT940 tool tests, the default locale is US for the class, so
 * amounts print as 250.00. The demo text uses \n, while the file written by Splitting uses \r\n.
 */
package de.garvovio.format.swift.mt942;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.swift.ParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the MT942 command-line tools on the sample advice: one credit of 250,00 EUR, debit floor
 * limit 0, :90D: 0 debits and :90C: 1 credit of 250,00. Also the parser's error paths.
 */
class MT942ToolsTest {

	/**
	 * The :20: to :13D: fields of an advice with no bookings; tests append a :61: line and the -
	 * end marker, or remove the :25: line.
	 */
	private static final String HEADER = ":20:INTRADAY1\n:25:10020030/1234567890\n:28C:00002/001\n:34F:EURD0,\n:13D:2402021015+0100\n";

	private static Locale locale;

	@TempDir
	Path dir;

	/**
	 * Saves the default locale and sets US so expected amounts like 250.00 hold on any machine;
	 * restoreLocale undoes this once the class is done.
	 */
	@BeforeAll
	static void englishNumbers() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterAll
	static void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * The sample is copied again on each call, and Files.copy refuses an existing target, so call
	 * this at most once per test.
	 */
	private Path sample() throws Exception {
		Path target = dir.resolve("in.vmk");
		try (InputStream in = getClass().getResourceAsStream("/de/garvovio/format/sample.mt942")) {
			Files.copy(in, target);
		}
		return target;
	}

	private static String demo(String mt942) throws Exception {
		StringWriter text = new StringWriter();
		// The string is encoded as ISO-8859-1, the charset used to read every file in this class.
		new MT942Parser(new MT942Demo(new PrintWriter(text))).parse(new ByteArrayInputStream(mt942.getBytes(StandardCharsets.ISO_8859_1)));
		return text.toString();
	}

	@Test
	void demoPrintsAdviceWithTotals() throws Exception {
		String out = demo(Files.readString(sample(), StandardCharsets.ISO_8859_1));
		assertTrue(out.startsWith("Kontoauszug für Konto (BLZ=10020030, Kontonummer=1234567890)\n  Auszugnummer 2, Blatt 1\n"), out);
		assertTrue(out.contains("  Kleinster Umsatz: 0.00 EUR\n  Aviserstellung: 2402021015\n"), out);
		assertTrue(out.contains("    Betrag: 250.00 EUR\n    Valuta: 02.02.2024\n"), out);
		assertTrue(out.contains("  Anzahl Soll-Buchungen: 0\n  Summe der Soll-Buchungen: 0.00 EUR\n"
				+ "  Anzahl Haben-Buchungen: 1\n  Summe der Haben-Buchungen: 250.00 EUR\n"), out);
	}

	@Test
	void conversionWritesMt942Columns() throws Exception {
		Path csv = dir.resolve("mt942.csv");
		// Six column numbers give six header names and six values in the given order; the header
		// line is unquoted, the data cells are quoted.
		Conversion.main(new String[] { sample().toString(), "1,101,105,108,109,161", csv.toString() });
		List<String> lines = Files.readAllLines(csv, StandardCharsets.ISO_8859_1);
		assertEquals(List.of("Format;Amount;Purpose 1;Amount (absolute);Debit/credit mark;Business transaction code",
				"\"MT942\";\"250.00\";\"SVWZ+Rechnung 4711\";\"250.00\";\"C\";\"166\""), lines);
	}

	@Test
	void splittingNamesFileByAccountAndNumber() throws Exception {
		Path out = Files.createDirectory(dir.resolve("split"));
		Splitting.main(new String[] { sample().toString(), out.toString() });
		// The name is the account with its slash turned into an underscore, then statement 2 and
		// sheet 1, with the extension VMK.
		assertArrayEquals(new String[] { "10020030_1234567890_2_1.VMK" }, out.toFile().list());
		String copy = Files.readString(out.resolve("10020030_1234567890_2_1.VMK"), StandardCharsets.ISO_8859_1);
		// :28C: is written back as 2/1, without the leading zeros.
		assertTrue(copy.startsWith(":20:INTRADAY1\r\n:25:10020030/1234567890\r\n:28C:2/1\r\n"), copy);
		assertTrue(copy.endsWith(":90D:0EUR0,\r\n:90C:1EUR250,\r\n-\r\n"), copy);
	}

	@Test
	void handelsbankConverterMarksBookingsExpected() throws Exception {
		Path out = dir.resolve("mt942.out");
		HandelsbankConverter.main(new String[] { sample().toString(), out.toString() });
		List<String> lines = Files.readAllLines(out, StandardCharsets.ISO_8859_1);
		// The mark CR of the booking is written as ECR, while the rest of the :61: line is
		// unchanged.
		assertTrue(lines.contains(":61:2402020202ECR250,NTRFNONREF//BANKREF3"), lines.toString());
		assertTrue(lines.contains(":86:166?00SEPA-GUTSCHRIFT?20SVWZ+Rechnung 4711?32Kunde AG"), lines.toString());
		// The advice still ends with both totals and the - marker after the conversion.
		assertEquals(List.of(":90D:0EUR0,", ":90C:1EUR250,", "-"), lines.subList(lines.size() - 3, lines.size()));
	}

	@Test
	void malformedOrMissingFieldsAreParseErrors() {
		// An X stands where C or D is expected; the message quotes the whole :61: line.
		ParseException flag = assertThrows(ParseException.class, () -> demo(HEADER + ":61:2402020202X250,00NTRFNONREF//BANKREF3\n-\n"));
		assertEquals("Credit or debit flag expected in line: :61:2402020202X250,00NTRFNONREF//BANKREF3", flag.getMessage());
		// without the mandatory :25: the :28C: line has no handler
		ParseException missing = assertThrows(ParseException.class, () -> demo(HEADER.replace(":25:10020030/1234567890\n", "")));
		assertTrue(missing.getMessage().endsWith("in line 2: :28C:00002/001"), missing.getMessage());
	}
}
