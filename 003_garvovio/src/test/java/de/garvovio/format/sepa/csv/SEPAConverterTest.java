/*
 * Tests the command-line CSV to SEPA conversion end to end. Each test writes a header and one
 * payment row as UTF-8 into a temporary directory, makes an output directory and runs the
 * converter through convert. The first test reads the generated file and checks pieces of the
 * pain.001.001.03 XML. The second test expects the converter to fail on a malformed amount.
 */
package de.garvovio.format.sepa.csv;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CSV to SEPA conversion of the command-line converter, run the way SEPAConverter.main runs
 * it after its licence check (console mode, default formats).
 */
class SEPAConverterTest {

	/**
	 * Sixteen columns, separated by semicolons; row must give exactly one value per column in this
	 * order.
	 */
	private static final String HEADER = "Originator;Category;Date;OrigIBAN;OrigBIC;EndToEnd;Amount;UltOrig;RecBIC;Recipient;RecIBAN;UltRec;Purpose;SingleBooking;PurposeCode;InstrId";

	/**
	 * The amount becomes the seventh field (Amount). Category, UltOrig, UltRec, SingleBooking,
	 * PurposeCode and InstrId stay empty, which shows that optional columns may be blank.
	 */
	private static String row(String amount) {
		return "Muster GmbH;;15.12.2026;DE89370400440532013000;COBADEFFXXX;E2E-1;" + amount
				+ ";;GENODEF1S04;Erika Mustermann;DE02120300000000202051;;Rechnung 4711;;;";
	}

	private static void convert(File csv, File out) throws Exception {
		SEPAConverter converter = new SEPAConverter(true);
		try {
			// The second argument is a directory; the first test reads the result as out/pay.xml,
			// so the output takes the input's base name with .xml.
			converter.doIt(new String[] { csv.getPath(), out.getPath() });
		} finally {
			// Runs in finally so that the converter is released even when doIt throws, as in the
			// invalid-amount test.
			converter.dispose();
		}
	}

	@Test
	void convertsCsvToCreditTransfer(@TempDir Path dir) throws Exception {
		File csv = dir.resolve("pay.csv").toFile();
		Files.write(csv.toPath(), List.of(HEADER, row("1234,56")), StandardCharsets.UTF_8);
		File out = dir.resolve("out").toFile();
		out.mkdir();

		convert(csv, out);

		String xml = new String(Files.readAllBytes(new File(out, "pay.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03"), xml);
		// The CSV amount "1234,56" uses a decimal comma and comes out as 1234.56, both in CtrlSum
		// and in the single InstdAmt below.
		assertTrue(xml.contains("<NbOfTxs>1</NbOfTxs><CtrlSum>1234.56</CtrlSum>"), xml);
		// The CSV date 15.12.2026 in day.month.year form becomes the ISO execution date
		// 2026-12-15.
		assertTrue(xml.contains("<SvcLvl><Cd>SEPA</Cd></SvcLvl></PmtTpInf><ReqdExctnDt>2026-12-15</ReqdExctnDt>"), xml);
		assertTrue(xml.contains("<DbtrAcct><Id><IBAN>DE89370400440532013000</IBAN></Id></DbtrAcct>"), xml);
		assertTrue(xml.contains("<InstdAmt Ccy=\"EUR\">1234.56</InstdAmt>"), xml);
		assertTrue(xml.contains("<Cdtr><Nm>Erika Mustermann</Nm></Cdtr><CdtrAcct><Id><IBAN>DE02120300000000202051</IBAN></Id></CdtrAcct>"), xml);
		assertTrue(xml.contains("<Ustrd>Rechnung 4711</Ustrd>"), xml);
	}

	@Test
	void rejectsRowWithInvalidAmount(@TempDir Path dir) throws Exception {
		File csv = dir.resolve("bad.csv").toFile();
		Files.write(csv.toPath(), List.of(HEADER, row("12x4")), StandardCharsets.UTF_8);
		File out = dir.resolve("out").toFile();
		out.mkdir();

		// "12x4" is not a number, so the conversion fails with an IOException whose message quotes
		// the raw field.
		IOException e = assertThrows(IOException.class, () -> convert(csv, out));
		assertTrue(e.getMessage().contains("Wrong amount format: \"12x4\""), e.getMessage());
	}
}
