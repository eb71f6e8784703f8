package de.garvovio.format.swift.mt103;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.swift.ParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MT103Demo on the sample transfer (its main reads a fixed Windows path), the two converters of a
 * Bundesbank SWIFT "DT" file (two MT103 of 150,93 and 142,51 EUR from 88000010/12345008) into
 * DTAUS, and the MT103 parser's error paths.
 */
class MT103ToolsTest {

	private static final String BLZ_FILE = "BundesbankSwiftToDTAConverter.blzfile";

	/** C record start: payee bank and account from the :59: IBAN, text key 51000, originator bank, 150,93. */
	private static final String C1 = "0390C00000000322306536837816480000000000000051000 0000000000088000010999999999900000015093   JONA WEIDRICH";

	private static final String C2 = "0390C00000000652744386986741143000000000000051000 0000000000088000010999999999900000014251   JONA WEIDRICH";

	/** E record: 2 items, sum of accounts, sum of bank codes, sum of amounts. */
	private static final String E = "0128E     0000002000000000000000000013824557623000000000975050910000000029344";

	@TempDir
	Path dir;

	private Path input;

	@BeforeEach
	void copyInputs() throws Exception {
		input = dir.resolve("buba.swift");
		Path banks = dir.resolve("blz.txt");
		try (InputStream in = getClass().getResourceAsStream("/de/garvovio/format/sample-dt.buba");
				InputStream blz = getClass().getResourceAsStream("/de/garvovio/account/blz-test.txt")) {
			Files.copy(in, input);
			Files.copy(blz, banks);
		}
		// the originator bank code is looked up by the BIC of :52A:
		System.setProperty(BLZ_FILE, banks.toString());
	}

	@AfterEach
	void clearProperty() {
		System.clearProperty(BLZ_FILE);
	}

	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
	}

	private static void assertDtaus(String dta) {
		assertTrue(dta.startsWith("0128AGB0000000088000010TESTKUNDE"), dta);
		assertTrue(dta.contains(C1) && dta.contains(C2), dta);
		// the remittance text goes on in extension parts of 27 characters, first the rest of :70:
		assertTrue(dta.contains("02XJK980808/ERST TSTBDEF1010/"), dta);
		assertTrue(dta.contains(E), dta);
	}

	private static String demo(String mt103) throws Exception {
		StringWriter out = new StringWriter();
		new MT103Parser(new MT103Demo(out)).parse(new ByteArrayInputStream(mt103.getBytes(StandardCharsets.ISO_8859_1)));
		return out.toString();
	}

	@Test
	void demoWritesTransferFields() throws Exception {
		String out;
		try (InputStream in = getClass().getResourceAsStream("/de/garvovio/format/sample.mt103")) {
			out = demo(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
		}
		assertEquals(":20:REF103-1\r\n:23B:CRED\r\n:32A:240205EUR2500,\r\n:33B:EUR2500,\r\n:50K:/DE89370400440532013000\r\nBEISPIEL GMBH\r\n"
				+ "HAUPTSTRASSE 1\r\n:57A:BNPAFRPP\r\n:59:/FR7630004000031234567890143\r\nDUPONT SARL\r\nPARIS\r\n:70:FACTURE 2024-17\r\n:71A:SHA\r\n-\r\n", out);
	}

	@Test
	void dtaConverterWritesDtausAndSwiftCopy() throws Exception {
		DTAConverter.main(new String[] { input.toString() });
		assertDtaus(read(dir.resolve("buba.swift.dta")));
		String swift = read(dir.resolve("buba.swift.swift"));
		assertTrue(swift.contains(":32A:261215EUR150,93\r\n") && swift.contains(":32A:261215EUR142,51\r\n"), swift);
		assertEquals(2, swift.split(":20:").length - 1, swift);
	}

	@Test
	void baDtaConverterWritesOneFilePairPerOriginator() throws Exception {
		BA_DTAConverter.main(new String[] { input.toString(), dir.resolve("ba_").toString() });
		assertDtaus(read(dir.resolve("ba_88000010_12345008.dta")));
		assertTrue(read(dir.resolve("ba_88000010_12345008.swift")).contains(":59:/DE07652744386986741143\r\n"));
	}

	@Test
	void malformedOrMissingFieldsAreParseErrors() {
		String head = ":20:REF103-1\n:23B:CRED\n:32A:240205EUR2500,00\n:50K:/DE89370400440532013000\nBEISPIEL GMBH\n:59:/FR7630004000031234567890143\nDUPONT SARL\n";
		ParseException charges = assertThrows(ParseException.class, () -> demo(head + ":71A:XYZ\n-}\n"));
		assertEquals("Unknown code XYZ", charges.getMessage());
		// :23B: is mandatory after :20:
		ParseException missing = assertThrows(ParseException.class, () -> demo(head.replace(":23B:CRED\n", "") + ":71A:SHA\n-}\n"));
		assertTrue(missing.getMessage().endsWith("in line 2: :32A:240205EUR2500,00"), missing.getMessage());
		// a mandatory field missing at the end of the message (:71A:) is reported when the parser closes
		ParseException atEnd = assertThrows(ParseException.class, () -> demo(head + "-}\n"));
		assertTrue(atEnd.getMessage().startsWith("Missing mandatory handler"), atEnd.getMessage());
	}
}
