/*
 * Runs the MT940 command-line tools end to end through their main methods. Inputs are copied from
 * class-path resources into a JUnit temporary directory, and the tools write their results there
 * for the assertions to read back. For the whole class the default locale is US and is restored
 * afterwards, because the expected dates and amounts use US forms such as Feb 2, 2024 and
 * 1,376.55. Files are read as ISO-8859-1 throughout. The last two tests capture System.out around
 * CMUtil and feed the output of MT940Parser.parseMixedData into MT942Parser.
 */
package de.garvovio.format.swift.mt940;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.garvovio.format.swift.mt942.MT942Demo;
import de.garvovio.format.swift.mt942.MT942Parser;

/**
 * Runs the MT940 command-line tools through their main methods (or the classes they wire) on the
 * sample statement: 1000,00 EUR opening balance, a debit of 123,45 (GVC 105) and a credit of 500,00
 * (GVC 166), closing balance 1376,55.
 */
class MT940ToolsTest {

	private static final String SAMPLE = "/de/garvovio/format/sample.mt940";

	/**
	 * Holds the locale found before the tests so restoreLocale can put it back; it is static
	 * because BeforeAll and AfterAll run once for the class.
	 */
	private static Locale locale;

	/**
	 * JUnit creates a new directory for each test and deletes it afterwards, so fixed names such
	 * as in.sta never clash between tests.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void englishNumbers() {
		// dates and amounts follow the default locale
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterAll
	static void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * Files.copy without options throws if the target exists, so within one test each name may be
	 * copied only once.
	 */
	private Path copy(String resource, String name) throws Exception {
		Path target = dir.resolve(name);
		try (InputStream in = getClass().getResourceAsStream(resource)) {
			Files.copy(in, target);
		}
		return target;
	}

	private static List<String> lines(Path file) throws Exception {
		return Files.readAllLines(file, StandardCharsets.ISO_8859_1);
	}

	@Test
	void conversionWritesStatementAndBookingCsv() throws Exception {
		Path in = copy(SAMPLE, "in.sta");
		Path auszug = dir.resolve("auszug.csv");
		Path umsatz = dir.resolve("umsatz.csv");
		// The input file comes first, then a keyword and a path for each CSV wanted; here both the
		// statement and the booking file are requested.
		Conversion.main(new String[] { in.toString(), "AUSZUG", auszug.toString(), "UMSATZ", umsatz.toString() });

		List<String> statement = lines(auszug);
		// Two lines, with the statement row second; the first line is not checked here.
		assertEquals(2, statement.size());
		// Amounts appear as 1000.00 because the default locale is US for this class.
		assertEquals("\"10020030\";\"1234567890\";\"1\";\"Feb 2, 2024\";\"EUR\";\"1000.00\";\"123.45\";\"500.00\";\"1376.55\";\"\";"
				+ "\"10020030/1234567890\";\"\";\"\";\"2\"", statement.get(1));
		List<String> bookings = lines(umsatz);
		// Three lines: an unchecked first line, then one row per booking, with the debit before
		// the credit.
		assertEquals(3, bookings.size());
		String debit = bookings.get(1);
		// The debit is written as -123.45, signed, and its NONREF customer reference is kept in
		// the CSV, unlike in the PDF.
		assertTrue(debit.startsWith("\"10020030\";\"1234567890\";\"1\";\"Feb 1, 2024\";\"0001\";\"EREF+ABC123\";\"SEPA-BASISLASTSCHRIFT\";\"\";\"992\";\"NONREF\";\"-123.45\";"), debit);
		assertTrue(debit.endsWith("\"Stadtwerke Musterstadt\";\"\";\"10050000\";\"DE12100500000123456789\";\"105\";\"false\""), debit);
		assertTrue(bookings.get(2).contains("\"KREF1\";\"500.00\""), bookings.get(2));
	}

	@Test
	void modifierDropsMatchingBookingAndMovesClosingBalance() throws Exception {
		Path config = copy("/de/garvovio/format/modifier.properties", "modifier.properties");
		Path in = copy(SAMPLE, "in.sta");
		Path out = dir.resolve("modified.sta");
		// The config file is both read and rewritten: after the run it holds the account's
		// balances and counter under keys prefixed with the account.
		Modifier.main(new String[] { config.toString(), in.toString(), out.toString() });

		String modified = Files.readString(out, StandardCharsets.ISO_8859_1);
		// the GVC 105 debit is left out, so 1376,55 + 123,45 closes the statement
		assertFalse(modified.contains("BANKREF1"), modified);
		assertTrue(modified.contains(":61:2402020202CR500,NTRFKREF1//BANKREF2"), modified);
		// Worked number: the debit of 123,45 is dropped, so the closing balance becomes 1376,55 +
		// 123,45 = 1500,00, written as 1500,.
		assertTrue(modified.contains(":62F:C240202EUR1500,"), modified);
		Properties memory = new Properties();
		try (InputStream stored = Files.newInputStream(config)) {
			memory.load(stored);
		}
		// END_BALANCE keeps the statement's original closing balance, while CURRENT_BALANCE keeps
		// the modified one.
		assertEquals("1376.55", memory.getProperty("10020030/1234567890_END_BALANCE"));
		assertEquals("1500.00", memory.getProperty("10020030/1234567890_CURRENT_BALANCE"));
		assertEquals("2", memory.getProperty("10020030/1234567890_CURRENT_28C"));
	}

	@Test
	void splittingWritesOneFilePerStatement() throws Exception {
		Path in = dir.resolve("in.sta");
		try (InputStream de = getClass().getResourceAsStream(SAMPLE); InputStream fr = getClass().getResourceAsStream("/de/garvovio/format/sample-fr.mt940")) {
			// Both statements are joined into one input file, so Splitting must find the boundary
			// between them.
			Files.write(in, (new String(de.readAllBytes(), StandardCharsets.ISO_8859_1) + new String(fr.readAllBytes(), StandardCharsets.ISO_8859_1))
					.getBytes(StandardCharsets.ISO_8859_1));
		}
		Path out = Files.createDirectory(dir.resolve("split"));
		Splitting.main(new String[] { in.toString(), out.toString() });

		String[] names = out.toFile().list();
		// File.list gives names in no set order, so they are sorted before the comparison.
		java.util.Arrays.sort(names);
		// In the first name the account appears with its slash turned into an underscore, followed
		// by 240131, the :60F: date, and then statement 1, sheet 1; the second name keeps the
		// space found in its account.
		assertArrayEquals(new String[] { "10020030_1234567890_240131_1_1.STA", "3047800016 01799625001_110408_50_1.STA" }, names);
		String first = Files.readString(out.resolve(names[0]), StandardCharsets.ISO_8859_1);
		assertTrue(first.contains(":62F:C240202EUR1376,55") && !first.contains("RELEVE"), first);
	}

	@Test
	void sortingOrdersStatementsByAccount() throws Exception {
		Path fr = copy("/de/garvovio/format/sample-fr.mt940", "fr.sta");
		Path de = copy(SAMPLE, "de.sta");
		Path out = dir.resolve("sorted.sta");
		// The French file is passed first, yet the output must begin with the German account, so
		// order follows the :25: value, not argument order.
		Sorting.main(new String[] { fr.toString(), de.toString(), out.toString() });

		List<String> accounts = lines(out).stream().filter(l -> l.startsWith(":25:")).collect(Collectors.toList());
		assertEquals(List.of(":25:10020030/1234567890", ":25:3047800016 01799625001"), accounts);
		assertTrue(lines(out).contains(":62F:C110409EUR3550,"));
	}

	@Test
	void pdfConverterPrintsStatementWithTotals() throws Exception {
		Path in = copy(SAMPLE, "in.sta");
		Path pdf = dir.resolve("statement.pdf");
		String text = pdfText(in, pdf);
		assertTrue(text.contains("Account 10020030/1234567890"), text);
		assertTrue(text.contains("Statement number 1/1"), text);
		// The expected text pairs each balance with a sum on one line, entry balance with credits
		// and closing balance with debits, as the stripper reads the page.
		assertTrue(text.contains("Entry balance 1,000.00 EUR Sum credits 500.00 EUR"), text);
		assertTrue(text.contains("Closing balance 1,376.55 EUR Sum debits -123.45 EUR"), text);
		assertTrue(text.contains("Customer reference KREF1"), text);
		// a NONREF customer reference is left out, and every label is found
		assertFalse(text.contains("NONREF") || text.contains("!PrintAction"), text);
	}

	@Test
	void pdfConverterLabelsIntermediateBalances() throws Exception {
		// one statement on two pages: 62M closes page 1 and 60M opens page 2
		Path in = dir.resolve("pages.sta");
		// Worked numbers: 1000,00 - 123,45 = 876,55 closes sheet 001 and opens sheet 002, then
		// 876,55 + 500,00 = 1376,55. Lines end in plain \n here.
		Files.writeString(in, ":20:STARTUMSE\n:25:10020030/1234567890\n:28C:00003/001\n:60F:C240131EUR1000,00\n"
				+ ":61:2402010201DR123,45NDDTNONREF//BANKREF1\n:62M:C240201EUR876,55\n-\n:20:STARTUMSE\n:25:10020030/1234567890\n"
				+ ":28C:00003/002\n:60M:C240201EUR876,55\n:61:2402020202CR500,00NTRFKREF1//BANKREF2\n:62M:C240202EUR1376,55\n-\n");
		// Runs of whitespace are collapsed so the assertions do not depend on where the stripper
		// breaks lines.
		String text = pdfText(in, dir.resolve("pages.pdf")).replaceAll("\\s+", " ");
		assertTrue(text.contains("Entry balance 1,000.00 EUR Sum credits 0.00 EUR Intermediate closing balance 876.55 EUR"), text);
		assertTrue(text.contains("Intermediate entry balance 876.55 EUR Sum credits 500.00 EUR "
				+ "Intermediate closing balance 1,376.55 EUR Sum debits 0.00 EUR"), text);
	}

	/**
	 * The PDF is written through main and then loaded again; try-with-resources closes the loaded
	 * document after the text is taken.
	 */
	private static String pdfText(Path in, Path pdf) throws Exception {
		PDFConverter.main(new String[] { in.toString(), pdf.toString() });
		try (PDDocument document = Loader.loadPDF(pdf.toFile())) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void cmUtilListsTextKeyAppendicesWithSepaReasons() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is swapped for a UTF-8 stream and restored in finally, so later tests print
		// normally even if main throws.
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			CMUtil.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// \R matches any line break, so the count holds for both \n and \r\n output.
		List<String> out = List.of(bytes.toString(StandardCharsets.UTF_8).split("\\R"));
		assertEquals(49, out.size());
		assertTrue(out.contains("901 901 Account identifier incorrect"), out.toString());
		assertTrue(out.contains("992 992 Recurring collection"), out.toString());
		assertTrue(out.contains("210 210 Fee collection"), out.toString());
	}

	@Test
	void mt940ParserPassesMixedMt942PartOn() throws Exception {
		String mixed;
		try (InputStream in = getClass().getResourceAsStream(SAMPLE)) {
			mixed = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1)
					+ ":20:STARTDISP\n:25:10020030/1234567890\n:61:2402030203CR75,00NTRFNONREF//VORMERK1\n:86:166?00SEPA-GUTSCHRIFT?20SVWZ+Vormerkung\n-\n";
		}
		StringWriter text = new StringWriter();
		// parseMixedData hands the MT940 part to the demo and returns the rest as a stream for
		// MT942Parser.
		InputStream mt942 = new MT940Parser(new MT940Demo(new PrintWriter(text, true)))
				.parseMixedData(new ByteArrayInputStream(mixed.getBytes(StandardCharsets.ISO_8859_1)));
		// The MT940 text is saved before MT942Demo writes to the same StringWriter, so the MT942
		// text is whatever follows this length.
		String mt940Text = text.toString();
		new MT942Parser(new MT942Demo(new PrintWriter(text))).parse(mt942);

		// The missing VORMERK1 shows that the appended STARTDISP part was not read as a statement
		// booking.
		assertTrue(mt940Text.contains("Schlusssaldo: 1,376.55 EUR") && !mt940Text.contains("VORMERK1"), mt940Text);
		String mt942Text = text.toString().substring(mt940Text.length());
		// :28C:, :34F: and :13D: are added from the first :61: of the STARTDISP part
		assertTrue(mt942Text.contains("Auftragsreferenznummer: STARTDISP"), mt942Text);
		// The time is 0000 because the :61: line carries only the date 240203.
		assertTrue(mt942Text.contains("Aviserstellung: 2402030000"), mt942Text);
		assertTrue(mt942Text.contains("Betrag: 75.00 EUR"), mt942Text);
		assertTrue(mt942Text.contains("SVWZ+Vormerkung"), mt942Text);
	}
}
