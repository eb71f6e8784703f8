package de.garvovio.format.dta.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.csv.SeqNumberGenerator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CSV to DTAZV conversion of the command-line converter, run the way Converter.main runs it
 * after its licence check: check the file against the default format, then convert it.
 */
class ConverterTest {

	private static final String HEADER = "Originator;Name2;Street;Town;Account;BankCode;AccCurrency;Recipient;RName2;RStreet;RTown;RCountry;RAccount;RBankCode;RBankName;RBankName2;RBankStreet;RBankTown;RBankCountry;Amount;Currency;Date;Purpose1;Purpose2;Purpose3;Purpose4;Fee;Instr1;Instr2;Instr3;Instr4;Instructions;PaymentType";

	private static String row(String account, String amount) {
		return "Muster GmbH;;Hauptstr. 1;Berlin;" + account + ";10020030;EUR;John Smith;;1 Main Street;London;GB;GB29NWBK60161331926819;NWBKGB2L;NatWest;;;London;GB;"
				+ amount + ";GBP;15.12.2026;Invoice 4711;;;;00;;;;;;00";
	}

	@Test
	void convertsCsvToDtazvWithTotals(@TempDir Path dir) throws Exception {
		File csv = dir.resolve("pay.csv").toFile();
		Files.write(csv.toPath(), List.of(HEADER, row("1234567890", "1234,56"), row("1234567890", "100,00")), StandardCharsets.ISO_8859_1);

		assertTrue(Converter.checkCSVFile(csv, Format.DEFAULT_FORMAT, true));
		List<File> out = Converter.convertCSVFile(csv, Format.DEFAULT_FORMAT, true, new SeqNumberGenerator(1, 1, 99), false);

		assertEquals(1, out.size());
		String dtazv = new String(Files.readAllBytes(out.get(0).toPath()), StandardCharsets.ISO_8859_1);
		// Q record (256), two T records (768 each), Z record (256)
		assertEquals(256 + 2 * 768 + 256, dtazv.length());
		assertTrue(dtazv.startsWith("0256Q100200301234567890MUSTER GMBH"));
		assertTrue(dtazv.substring(256).startsWith("0768T10020030EUR1234567890261215"));
		assertTrue(dtazv.contains("/GB29NWBK60161331926819"));
		// Z record: sum of the amounts' whole units (1234 + 100) and the number of T records
		assertTrue(dtazv.substring(256 + 2 * 768).startsWith("0256Z000000000001334000000000000002"));
	}

	@Test
	void rejectsFileWithInvalidDataRow(@TempDir Path dir) throws Exception {
		File csv = dir.resolve("bad.csv").toFile();
		// an originator account with letters does not match the German account number pattern
		Files.write(csv.toPath(), List.of(HEADER, row("12AB", "1,00")), StandardCharsets.ISO_8859_1);

		assertFalse(Converter.checkCSVFile(csv, Format.DEFAULT_FORMAT, true));
	}
}
