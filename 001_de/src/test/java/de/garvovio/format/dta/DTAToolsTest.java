/*
 * Runs each conversion tool of the DTA package end to end in a per-test temporary directory, then
 * checks its output bytes or reads them back. DTAUS output is read back through read and its
 * Collector, which rethrow every error and warning, so any disagreement between a trailer and its
 * items fails the test. DTAZV output is read back through DTAZVPayment.readFrom. Inputs come from
 * classpath resources copied into the directory, from the inline CSV text, or from writers built
 * in the test. Byte layouts are checked with ISO-8859-1 slices at fixed record offsets.
 */
package de.garvovio.format.dta;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.dta.pdf.DTAUSPrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line tools of this package, one test each: through their main method where it
 * takes the files as arguments, else (demos and generators that write fixed names into the
 * working directory) through the classes their main method wires together.
 */
class DTAToolsTest
{
	/**
	 * JUnit injects a fresh directory for each test method, so tests that write the same file
	 * names never see each other's output.
	 */
	@TempDir
	Path dir;

	/** Two credit transfers and one direct debit of one originator: two logical files. */
	private static final String CSV = "TYPE;ORIG_BANK_CODE;ORIG_ACCOUNT;CUSTOMER_NAME;EXECUTION_DATE;REFERENCE;ORIG_NAME;RECIP_BANK_CODE;RECIP_ACCOUNT;RECIP_NAME;TEXT_KEY;AMOUNT;PURPOSE\n"
			+ "G;10020030;1234567890;BEISPIEL GMBH;;;;88866622;512256128;METZGEREI MUSTER;51000;150.20;RECHNUNG 4711\n"
			+ "L;10020030;1234567890;BEISPIEL GMBH;;;;77755511;5678987654;BAECKEREI BEISPIEL;05000;30.00;BEITRAG 2024\n"
			+ "G;10020030;1234567890;BEISPIEL GMBH;;;;77755511;5678987654;BAECKEREI BEISPIEL;51000;30.00;RECHNUNG 4712\n";

	/**
	 * Records logical files as their trailers close them and every item in file order; rethrowing
	 * in consumeError and handleWarning turns any reported problem into an exception out of write
	 * or close.
	 */
	private static class Collector implements DTAUSExtractor.DTAUSListener
	{
		final List<DTAUSLogicalFile> files = new ArrayList<DTAUSLogicalFile>();
		final List<DTAUSItem> items = new ArrayList<DTAUSItem>();

		public void startLogicalFile(DTAUSLogicalFile logicalFile) {}

		public void endLogicalFile(DTAUSLogicalFile logicalFile) { files.add(logicalFile); }

		public void handleItem(DTAUSItem item) { items.add(item); }

		public void consumeError(InvalidFileException e) throws InvalidFileException { throw e; }

		public void handleWarning(InvalidFileException e) throws InvalidFileException { throw e; }
	}

	/** Reads a DTAUS file; a trailer that disagrees with the records fails the read. */
	private static Collector read(byte[] dtaus) throws IOException
	{
		Collector c = new Collector();
		DTAUSExtractor extractor = new DTAUSExtractor(c);
		extractor.write(dtaus, 0, dtaus.length);
		// The last logical file is completed and checked for its trailer only by close, so files
		// and items are complete only after it.
		extractor.close();
		return c;
	}

	private static String latin1(byte[] bytes, int from, int to)
	{
		// ISO-8859-1 maps each byte to one character, so string indices match the byte offsets
		// used in the assertions.
		return new String(bytes, from, to - from, StandardCharsets.ISO_8859_1);
	}

	private Path resource(String name) throws IOException
	{
		Path file = dir.resolve(name);
		// The leading slash makes the path absolute on the class path; the resource is copied out
		// because the tools' main methods take file names. Files.copy without options refuses an
		// existing target, so each resource can be copied once per directory.
		try (InputStream in = getClass().getResourceAsStream("/de/garvovio/format/" + name))
		{
			Files.copy(in, file);
		}
		return file;
	}

	/** README: CSVConverter2 $S/sample-dtaus.csv payments.dta */
	private Path paymentsDta() throws Exception
	{
		Path dta = dir.resolve("payments.dta");
		CSVConverter2.main(new String[] { resource("sample-dtaus.csv").toString(), dta.toString() });
		return dta;
	}

	private Path twoLogicalFiles() throws IOException
	{
		Path dta = dir.resolve("two.dta");
		try (FileOutputStream out = new FileOutputStream(dta.toFile()))
		{
			CSVConverter2.toDTAUS(new StringReader(CSV), out);
		}
		return dta;
	}

	private static byte[] concat(Path... files) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Path f : files)
			out.write(Files.readAllBytes(f));
		return out.toByteArray();
	}

	@Test
	void csvConverter2GroupsLinesIntoLogicalFiles() throws Exception
	{
		Collector c = read(Files.readAllBytes(twoLogicalFiles()));
		assertEquals(2, c.files.size());
		// The test does not rely on the order of the two logical files, so each is picked by
		// isCredit.
		DTAUSLogicalFile credit = c.files.get(0).isCredit() ? c.files.get(0) : c.files.get(1);
		DTAUSLogicalFile debit = c.files.get(0).isCredit() ? c.files.get(1) : c.files.get(0);
		assertEquals("GK", credit.getFileType());
		assertEquals(2, credit.getNumberOfPayments());
		// Amounts are in cents: 150.20 + 30.00 gives 15020 + 3000 = 18020.
		assertEquals(18020L, credit.getSumAmount());
		assertEquals(512256128L + 5678987654L, credit.getSumAccount());
		assertEquals(88866622L + 77755511L, credit.getSumBankcode());
		assertEquals("LK", debit.getFileType());
		assertEquals(1, debit.getNumberOfPayments());
		assertEquals(3000L, debit.getSumAmount());
		// The debit file carries the originator's bank code and account from the L line.
		assertEquals(10020030, debit.getOrigBankcode());
		assertEquals(1234567890L, debit.getOrigAccount());

		byte[] sample = Files.readAllBytes(paymentsDta());
		// 768 bytes are a 128-byte A record, two 256-byte C records and a 128-byte E record.
		assertEquals(768, sample.length);
		// The trailer reads: count 0000002, thirteen zeros, account sum 6191243782 in 17 digits,
		// bank code sum 166622133 in 17 digits and amount sum 18020 in 13 digits, which are the
		// sums of the sample's two payments.
		assertEquals("0128E     0000002000000000000000000006191243782000000001666221330000000018020",
				latin1(sample, 640, 717));
	}

	@Test
	void csvConverterWritesOneRowPerItem() throws Exception
	{
		Path dta = paymentsDta();
		Path csv = dir.resolve("payments.csv");
		// Each C record becomes one row: originator bank code and account, recipient bank code and
		// account, the amount in cents, then names, text key and purpose, with some fields empty.
		CSVConverter.main(new String[] { dta.toString(), csv.toString() });
		assertEquals(Arrays.asList(
				"10020030;1234567890;88866622;512256128;15020;BEISPIEL GMBH;;METZGEREI MUSTER;;51000;RECHNUNG 4711;",
				"10020030;1234567890;77755511;5678987654;3000;BEISPIEL GMBH;;BAECKEREI BEISPIEL;;51000;RECHNUNG 4712;"),
				Files.readAllLines(csv));
		// positions count the A record as 1, so 3..3 is the second item only
		CSVConverter.main(new String[] { dta.toString(), csv.toString(), "3", "3" });
		assertEquals(Arrays.asList(
				"10020030;1234567890;77755511;5678987654;3000;BEISPIEL GMBH;;BAECKEREI BEISPIEL;;51000;RECHNUNG 4712;"),
				Files.readAllLines(csv));
	}

	@Test
	void dtausPrinterPrintsTheItemsInRange() throws Exception
	{
		Path pdf = dir.resolve("payments.pdf");
		// As with CSVConverter, positions 3 to 3 select only the second C record, so the first
		// recipient must be absent from the PDF text.
		DTAUSPrinter.main(new String[] { paymentsDta().toString(), pdf.toString(), "3", "3" });
		try (PDDocument doc = Loader.loadPDF(pdf.toFile()))
		{
			String text = new PDFTextStripper().getText(doc);
			assertTrue(text.contains("BAECKEREI BEISPIEL"), text);
			assertTrue(text.contains("5678987654") && text.contains("77755511"), text);
			assertTrue(text.contains("RECHNUNG 4712") && text.contains("30"), text);
			assertFalse(text.contains("METZGEREI"), text);
		}
	}

	@Test
	void splittingWritesOneFilePerLogicalFile() throws Exception
	{
		Path in = twoLogicalFiles();
		Path out = Files.createDirectory(dir.resolve("split"));
		// Parts are named after the input with a counter starting at 1; concatenated in order they
		// give back the input byte for byte, so nothing is added or dropped at the cuts.
		Splitting.main(new String[] { in.toString(), out.toString() });
		assertArrayEquals(Files.readAllBytes(in), concat(out.resolve("two.dta1"), out.resolve("two.dta2")));
		assertEquals(1, read(Files.readAllBytes(out.resolve("two.dta2"))).files.size());

		Path named = Files.createDirectory(dir.resolve("named"));
		// FILETYPE and ACCOUNT in the pattern are replaced by the logical file's type and
		// originator account, giving GK_1234567890.dta and LK_1234567890.dta.
		Splitting.main(new String[] { in.toString(), named.toString(), "FILETYPE_ACCOUNT.dta" });
		assertEquals(2, read(Files.readAllBytes(named.resolve("GK_1234567890.dta"))).items.size());
		assertEquals(1, read(Files.readAllBytes(named.resolve("LK_1234567890.dta"))).items.size());
	}

	@Test
	void dtaSplittingCutsAtEachARecord() throws Exception
	{
		Path in = twoLogicalFiles();
		Path out = dir.resolve("split");
		// DTASplitting numbers its parts from 0, unlike Splitting.
		DTASplitting.main(new String[] { in.toString(), out.toString() });
		assertArrayEquals(Files.readAllBytes(in), concat(out.resolve("two.dta0"), out.resolve("two.dta1")));

		// [1-2]: A3 (file type), [56-10]: A9 (account), counted from after the record length
		Path named = dir.resolve("named");
		DTASplitting.main(new String[] { in.toString(), named.toString(), "[1-2]_[56-10].DTA" });
		assertEquals(2, read(Files.readAllBytes(named.resolve("GK_1234567890.DTA"))).items.size());
		assertEquals(1, read(Files.readAllBytes(named.resolve("LK_1234567890.DTA"))).items.size());
	}

	@Test
	void mcvConverterWritesPackedEbcdicRecords() throws Exception
	{
		Path dta = paymentsDta();
		Path mcv = dir.resolve("payments.mcv");
		MCVConverter.main(new String[] { dta.toString(), mcv.toString() });
		byte[] b = Files.readAllBytes(mcv);
		// without a length prefix every record is 4 bytes shorter: A 146, C 146 each, E 146
		assertEquals(584, b.length);
		assertEquals((byte) 0xC1, b[0]);
		// The E record starts after three 146-byte records, at 438; 0xC1 and 0xC5 are EBCDIC A and
		// E.
		int e = 584 - 146;
		assertEquals((byte) 0xC5, b[e]);
		// Within the E record the packed count starts at 6 in 4 bytes, then from 17 the account
		// sum in 9 bytes, the bank code sum in 9 and the amount sum in 7, holding the same values
		// as the DTAUS trailer.
		assertEquals(2, EBCDICConverter.getNumberFromPackedBytes(b, e + 6, 4));
		assertEquals(6191243782L, EBCDICConverter.getNumberFromPackedBytes(b, e + 17, 9));
		assertEquals(166622133L, EBCDICConverter.getNumberFromPackedBytes(b, e + 26, 9));
		assertEquals(18020L, EBCDICConverter.getNumberFromPackedBytes(b, e + 35, 7));

		MCVConverter.main(new String[] { dta.toString(), mcv.toString(), "4" });
		b = Files.readAllBytes(mcv);
		// With prefix length 4 each record grows to 146 + 4 = 150 bytes, 600 in all; the prefix is
		// 0, 150 and two zero bytes, so its length counts the prefix itself.
		assertEquals(600, b.length);
		assertArrayEquals(new byte[] { 0, (byte) 150, 0, 0, (byte) 0xC1 }, Arrays.copyOf(b, 5));
	}

	@Test
	void mcvExtractorTurnsMcvBackIntoDtaus() throws Exception
	{
		Path dta = paymentsDta();
		byte[] original = Files.readAllBytes(dta);
		for (String length : new String[] { "0", "2", "4" })
		{
			Path mcv = dir.resolve("p" + length + ".mcv");
			Path back = dir.resolve("p" + length + ".dta");
			// McvExtractor.main gets no prefix length, so the same call must read files with 0, 2
			// and 4 byte prefixes; the length string labels each failing assertion.
			MCVConverter.main(new String[] { dta.toString(), mcv.toString(), length });
			McvExtractor.main(new String[] { mcv.toString(), back.toString() });
			byte[] b = Files.readAllBytes(back);
			// C and E records come back byte for byte
			assertEquals(latin1(original, 128, 768), latin1(b, 128, b.length), length);
			// the MCV header holds the bank code in the second bank code field (A5)
			assertEquals("0128AGK00000000", latin1(b, 0, 15), length);
			// Only the first 23 bytes of the A record differ: the first bank code field comes back
			// as zeros, and the bank code stands at 15-23.
			assertEquals("10020030", latin1(b, 15, 23), length);
			assertEquals(latin1(original, 23, 128), latin1(b, 23, 128), length);
		}
	}

	@Test
	void converterGuiConvertsToBundesbankEbcdicAndBack() throws Exception
	{
		Path dta = paymentsDta();
		Path ebcdic = dir.resolve("payments.ebcdic");
		// what main runs for "<in-file> <out-file>" with the stored file number 5
		assertEquals(6, BundesbankDtaToDTAUSConverter.convertToBundesbankDta("XG1", dta.toFile(), ebcdic.toFile(), 5,
				ConverterGUI.MIN_FILE_NUMBER, ConverterGUI.MAX_FILE_NUMBER, null));
		// The returned 6 is the file number after the 5 passed in.
		byte[] b = Files.readAllBytes(ebcdic);
		// records without padding: A 128, C 187 twice, E 128
		assertEquals(630, b.length);
		// 0xF0 to 0xF9 are EBCDIC digits, so the file opens with the A record's length 0128
		// followed by 0xC1 for A; 630 = 128 + 2 * 187 + 128.
		assertArrayEquals(new byte[] { (byte) 0xF0, (byte) 0xF1, (byte) 0xF2, (byte) 0xF8, (byte) 0xC1 }, Arrays.copyOf(b, 5));
		// The first C record starts at 128, and the 27-byte field at its offset 93 holds the
		// recipient name.
		assertEquals("METZGEREI MUSTER", EBCDICConverter.getStringFromBytes(b, 128 + 93, 27).trim());
		// the file number restarts at the minimum after the maximum
		assertEquals(ConverterGUI.MIN_FILE_NUMBER, BundesbankDtaToDTAUSConverter.convertToBundesbankDta("XG1",
				dta.toFile(), dir.resolve("max.ebcdic").toFile(), ConverterGUI.MAX_FILE_NUMBER,
				ConverterGUI.MIN_FILE_NUMBER, ConverterGUI.MAX_FILE_NUMBER, null));

		// --todtaus turns the EBCDIC file back into DTAUS: the C and E records match the original,
		// while the A record now shows file type GB and the file number 5 as its reference.
		Path back = dir.resolve("back.dta");
		ConverterGUI.main(new String[] { "--todtaus", ebcdic.toString(), back.toString() });
		byte[] original = Files.readAllBytes(dta);
		b = Files.readAllBytes(back);
		assertEquals(latin1(original, 128, 768), latin1(b, 128, b.length));
		DTAUSLogicalFile lf = read(b).files.get(0);
		assertEquals("GB", lf.getFileType());
		assertEquals(10020030, lf.getOrigBankcode());
		assertEquals(5L, lf.getReference());
	}

	@Test
	void dtiConverterTurnsAnOrderIntoABankFile() throws Exception
	{
		Path order = dir.resolve("order.IZV");
		CSVConverter2.main(new String[] { resource("sample-debit.csv").toString(), order.toString() });
		Path dti = dir.resolve("order.DTI");
		// The bank file takes 202 as the reference of its logical file.
		new DTIConverter().convertToBankFile(order.toFile(), dti.toFile(), 202);

		Collector c = read(Files.readAllBytes(dti));
		DTAUSLogicalFile lf = c.files.get(0);
		assertEquals("GB", lf.getFileType());
		assertEquals(202L, lf.getReference());
		assertEquals(10020030L, lf.getSumBankcode());
		DTAUSItem item = c.items.get(0);
		// In the bank file BEISPIEL GMBH, at 10020030/1234567890, is the recipient, and METZGEREI
		// MUSTER, at 88866622/512256128, is the customer; with one item the bank code sum equals
		// 10020030.
		assertEquals(10020030, item.getRecipientBankcode());
		assertEquals(1234567890L, item.getRecipientAccount());
		assertEquals(88866622, item.getOriginatorBankcode());
		assertEquals(512256128L, item.getOriginatorAccount());
		assertEquals("BEISPIEL GMBH", item.getRecipient()[0]);
		assertEquals("METZGEREI MUSTER", item.getCustomer()[0]);
		assertEquals(2500L, item.getAmount());
		assertEquals("05000", item.getTextKey());
	}

	/** The file IZGDemo writes to IZG.dat. */
	private static byte[] izgDemoFile() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DTAUSWriter writer = new DTAUSWriter(out);
		// new Date() writes the current day into the A record, so the assertions below check only
		// other fields.
		DTAUSLogicalFile file = new DTAUSLogicalFile(true, 10020030, 1234567890L, "Beispiel GmbH", new Date());
		writer.startLogicalFile(file);
		// The first item has one extra recipient line and two extra purpose lines, the second has
		// three extra purpose lines; each item therefore needs three extension records.
		writer.write(new DTAUSItem(file, null, 88866622, 512256128L, new String[] { "METZGEREI MUSTER", "WURSTWAREN" },
				FieldC7.UEBERWEISUNG, 15020L, new String[] { "/INV345-2005", "100 METTW\u00dcRSTE", "SOMMERFEST KUNDERGARTEN" }));
		writer.write(new DTAUSItem(file, null, 77755511, 5678987654L, new String[] { "B\u00c4CKEREI BEISPIEL" },
				FieldC7.UEBERWEISUNG, 3000L, new String[] { "RECHNUNG 2005-06-11", "300 BR\u00d6TCHEN",
						"SOMMERFEST KINDERGARTEN", "3% SKONTO" }));
		writer.closeLogicalFile();
		writer.close();
		return out.toByteArray();
	}

	@Test
	void izgDemoWritesExtensionRecords() throws Exception
	{
		byte[] b = izgDemoFile();
		// 1024 = 128 (A) + 2 * 384 (C) + 128 (E).
		assertEquals(1024, b.length);
		// 3 extensions each: 187 + 3 * 29 bytes in three 128-byte blocks
		assertEquals("0274C", latin1(b, 128, 133));
		assertEquals("0274C", latin1(b, 512, 517));
		// The extension count sits at 185-186 of the C record, just before the first extension.
		// Each extension is 29 bytes, a two-digit type (01 recipient, 02 purpose) and 27
		// characters, so the second starts at 187 + 29 = 216.
		assertEquals("03", latin1(b, 128 + 185, 128 + 187));
		assertEquals("01WURSTWAREN", latin1(b, 128 + 187, 128 + 199));
		// DTAUS code of Ü is ']'
		assertEquals("02100 METTW]RSTE", latin1(b, 128 + 216, 128 + 232));
		// Ä becomes '[' in the second item's name, at offset 93 of its C record at 512.
		assertEquals("B[CKEREI BEISPIEL", latin1(b, 512 + 93, 512 + 110));
	}

	@Test
	void izgDemo2ReadsTheDemoFileBack() throws Exception
	{
		// Reading maps the DTAUS codes back, so the umlauts and the mixed-case originator name
		// return as they were written.
		Collector c = read(izgDemoFile());
		assertEquals(2, c.files.get(0).getNumberOfPayments());
		assertEquals(18020L, c.files.get(0).getSumAmount());
		assertEquals("Beispiel GmbH", c.files.get(0).getOriginator());
		assertArrayEquals(new String[] { "METZGEREI MUSTER", "WURSTWAREN" }, c.items.get(0).getRecipient());
		assertArrayEquals(new String[] { "/INV345-2005", "100 METTW\u00dcRSTE", "SOMMERFEST KUNDERGARTEN" },
				c.items.get(0).getPurpose());
		assertArrayEquals(new String[] { "RECHNUNG 2005-06-11", "300 BR\u00d6TCHEN", "SOMMERFEST KINDERGARTEN",
				"3% SKONTO" }, c.items.get(1).getPurpose());
		assertEquals("B\u00c4CKEREI BEISPIEL", c.items.get(1).getRecipient()[0]);
	}

	@Test
	void dtazvDemoWritesAndReadsAPayment() throws Exception
	{
		DTAZVPayment record = new DTAZVPayment();
		record.setBlz(12345678);
		record.setCustomerNumber(987654321L);
		record.setOriginator("Auftraggeber Name 1");
		DTAZVTransaction rt = new DTAZVTransaction();
		rt.setAccount(1234567890L);
		rt.setBlz(12345678);
		rt.setAccountCurrency("EUR");
		rt.setRecipient("Empfaenger Name 1");
		rt.setRecipientCountry("FR");
		rt.setIban("FR12345678901234567890");
		rt.setBic("BICODE00");
		rt.setCurrency("EUR");
		rt.setAmount(new BigDecimal("123.45"));
		rt.setPurpose("Verwendungszweck Zeile 1");
		rt.setReference("Dies ist meine Referenz");
		record.getTransactions().add(rt);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		record.writeTo(new DTAWriter(out));

		byte[] b = out.toByteArray();
		assertEquals(256 + 768 + 256, b.length);
		// Q: the bank code 12345678, the customer number padded to ten digits, and the originator
		// upper-cased.
		assertEquals("0256Q123456780987654321AUFTRAGGEBER NAME 1", latin1(b, 0, 42));
		// T starts with the account's bank code, its currency and the account number.
		assertEquals("0768T12345678EUR1234567890", latin1(b, 256, 282));
		// T14: 14 integral digits and 3 decimals
		assertEquals("EUR00000000000123450VERWENDUNGSZWECK ZEILE 1", latin1(b, 256 + 455, 256 + 499));
		// Z: sum of the integral amounts, number of T records
		assertEquals("0256Z000000000000123000000000000001", latin1(b, 1024, 1059));

		DTAZVPayment back = DTAZVPayment.readFrom(new DTAReader(new ByteArrayInputStream(b)));
		assertEquals(12345678, back.getBlz());
		assertEquals(987654321L, back.getCustomerNumber());
		assertEquals(1, back.getTransactions().size());
		DTAZVTransaction t = back.getTransactions().get(0);
		// The amount comes back with scale 3 from the three decimal digits; BigDecimal.equals
		// compares scale, so 123.45 would not match.
		assertEquals(new BigDecimal("123.450"), t.getAmount());
		assertEquals("FR12345678901234567890", t.getIban());
		// Text fields come back upper-cased, as they were written.
		assertEquals("EMPFAENGER NAME 1", t.getRecipient());
		assertEquals("DIES IST MEINE REFERENZ", t.getReference());
	}

	@Test
	void randomIzvGeneratorWritesConsistentLogicalFiles() throws Exception
	{
		RandomIZVGenerator gen = new RandomIZVGenerator();
		// The account is given as bank code/account, and each addPayments call adds one logical
		// file with that many payments; the limits are in cents, like item amounts.
		gen.addAccount("30050110/1230001234");
		gen.addPayments(3);
		gen.addPayments(2);
		gen.setMinAmount(1000);
		gen.setMaxAmount(2000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		de.garvovio.io.Streams.copy(gen.getContent(), out);

		// read() fails on any trailer that disagrees with its C records
		Collector c = read(out.toByteArray());
		assertEquals(2, c.files.size());
		assertEquals(3, c.files.get(0).getNumberOfPayments());
		assertEquals(2, c.files.get(1).getNumberOfPayments());
		assertEquals(5, c.items.size());
		for (DTAUSItem item : c.items)
		{
			assertTrue(item.getAmount() >= 1000 && item.getAmount() <= 2000, String.valueOf(item.getAmount()));
			assertEquals(30050110, item.getOriginatorBankcode());
			assertEquals(1230001234L, item.getOriginatorAccount());
		}
		// The two trailers' amount sums together equal the sum over all items.
		assertEquals(c.files.get(0).getSumAmount() + c.files.get(1).getSumAmount(),
				c.items.stream().mapToLong(DTAUSItem::getAmount).sum());
	}

	@Test
	void randomAzvGeneratorWritesConsistentPayments() throws Exception
	{
		RandomAZVGenerator gen = new RandomAZVGenerator();
		// A currency after bank code and account sets USD as both the account currency and the
		// payment currency.
		gen.addAccount("30050110/1230001234/USD");
		gen.addPayments(4);
		// The limits are in hundredths: 10000 to 20000 gives amounts from 100 to 200.
		gen.setMinAmount(10000);
		gen.setMaxAmount(20000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		de.garvovio.io.Streams.copy(gen.getContent(), out);
		byte[] b = out.toByteArray();
		assertEquals(256 + 4 * 768 + 256, b.length);

		DTAZVPayment payment = DTAZVPayment.readFrom(new DTAReader(new ByteArrayInputStream(b)));
		assertEquals(30050110, payment.getBlz());
		assertEquals(4, payment.getTransactions().size());
		long sum = 0;
		for (DTAZVTransaction t : payment.getTransactions())
		{
			assertEquals("USD", t.getAccountCurrency());
			assertEquals("USD", t.getCurrency());
			assertTrue(t.getIban().startsWith("/DE"), t.getIban());
			assertTrue(t.getAmount().compareTo(new BigDecimal("100")) >= 0
					&& t.getAmount().compareTo(new BigDecimal("200")) <= 0, t.getAmount().toString());
			// longValue drops the decimals, matching the Z record's sum of integral amounts.
			sum += t.getAmount().longValue();
		}
		// The last 256 bytes are the Z record; its first 35 bytes hold 0256Z, the 15-digit sum and
		// the 15-digit count 4.
		assertEquals(String.format("0256Z%015d%015d", sum, 4), latin1(b, b.length - 256, b.length - 221));
	}
}
