/*
 * Builds a valid two-payment DTAUS file and a one-payment DTAZV file in memory, damages copies of
 * them, and checks which exception the extractors and readers raise and with what English message.
 * cat splices byte ranges of a fixture and replace overwrites bytes at an offset. fails then feeds
 * the result through an extractor that uses the Strict listener. Offsets are written as record
 * start plus field offset, using the record boundaries given in the fixture comments. The MCV and
 * EBCDIC cases take their input from the DTAUS fixture run through MCVConverter, or from
 * hand-written bytes.
 */
package de.garvovio.format.dta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Faulty DTAUS, DTAZV and MCV files: records out of order, bad record lengths and types, trailers
 * that disagree with the records, files that end inside a record.
 */
class DTAFileErrorsTest
{
	/** A: 0-128, C: 128-384 and 384-640, E: 640-768. */
	private static byte[] dtaus() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Both lines are credit transfers (type G) of one originator, so they form a single
		// logical file with one A and one E record around the two C records.
		CSVConverter2.toDTAUS(new StringReader("G;10020030;1234567890;BEISPIEL GMBH;;;;88866622;512256128;METZGEREI MUSTER;51000;150.20;RECHNUNG 4711\n"
				+ "G;10020030;1234567890;BEISPIEL GMBH;;;;77755511;5678987654;BAECKEREI BEISPIEL;51000;30.00;RECHNUNG 4712\n"), out);
		return out.toByteArray();
	}

	/** Q: 0-256, T: 256-1024, Z: 1024-1280. */
	private static byte[] dtazv() throws IOException
	{
		// One payment with one transaction gives one Q, one T and one Z record; of the amount
		// 1234.56 the Z record sums the integral part 1234.
		DTAZVPayment payment = new DTAZVPayment();
		payment.setBlz(10020030);
		payment.setCustomerNumber(1234567890L);
		payment.setOriginator("BEISPIEL GMBH");
		DTAZVTransaction t = new DTAZVTransaction();
		t.setBlz(10020030);
		t.setAccount(1234567890L);
		t.setAccountCurrency("EUR");
		t.setBic("NWBKGB2L");
		t.setRecipient("JOHN SMITH");
		t.setIban("GB29NWBK60161331926819");
		t.setCurrency("GBP");
		t.setAmount(new BigDecimal("1234.56"));
		payment.getTransactions().add(t);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		payment.writeTo(new DTAWriter(out));
		return out.toByteArray();
	}

	/**
	 * Returns a[from, to) followed by b[bFrom, bTo): copyOf pads the first range with zeros to the
	 * combined length, and arraycopy then fills the tail. For example cat(f, 0, 128, f, 640, 768)
	 * is 256 bytes, the A record directly followed by the E record.
	 */
	private static byte[] cat(byte[] a, int from, int to, byte[] b, int bFrom, int bTo)
	{
		byte[] res = Arrays.copyOf(Arrays.copyOfRange(a, from, to), (to - from) + (bTo - bFrom));
		System.arraycopy(b, bFrom, res, to - from, bTo - bFrom);
		return res;
	}

	/**
	 * Works on a clone so a test can damage one field after another on the same fixture;
	 * ISO-8859-1 gives one byte per character, and the text must end inside the array or arraycopy
	 * throws.
	 */
	private static byte[] replace(byte[] file, int offset, String text)
	{
		byte[] res = file.clone();
		byte[] t = text.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(t, 0, res, offset, t.length);
		return res;
	}

	/** Errors and warnings end the read, as in the tools. */
	private static class Strict extends DTAExtractor.NullFormatListener implements DTAUSExtractor.DTAUSListener,
			DTAZVExtractor.DTAZVListener
	{
		/**
		 * The callbacks discard the records, so only the error and warning handling inherited from
		 * NullFormatListener decides how a read ends; implementing both listener interfaces lets
		 * one class serve the DTAUS, DTAZV, MCV and Bundesbank extractors.
		 */
		public void startLogicalFile(DTAUSLogicalFile logicalFile) {}

		public void endLogicalFile(DTAUSLogicalFile logicalFile) {}

		public void handleItem(DTAUSItem item) {}

		public void startLogicalFile(DTAZVLogicalFile logicalFile) {}

		public void endLogicalFile(DTAZVLogicalFile logicalFile) {}

		public void handleItem(DTAZVItem item) {}
	}

	private static String fails(OutputStream extractor, byte[] file)
	{
		// Writing and closing share one lambda, so the assertion holds whether the error is
		// detected while writing or only at close, as with a missing trailer. Taking the message
		// in English keeps the expected strings independent of the default locale.
		InvalidFileException e = assertThrows(InvalidFileException.class, () -> {
			extractor.write(file, 0, file.length);
			extractor.close();
		});
		return e.getClass().getSimpleName() + ": " + e.getMessage(Locale.ENGLISH);
	}

	private static String dtausFails(byte[] file)
	{
		return fails(new DTAUSExtractor(new Strict()), file);
	}

	private static String dtazvFails(byte[] file)
	{
		return fails(new DTAZVExtractor(new Strict()), file);
	}

	@Test
	void dtausRecordsOutOfOrderOrMalformed() throws Exception
	{
		byte[] f = dtaus();
		// Nothing is written, so close finds no record at all and names the first one required.
		assertEquals("RecordMissingException: Record A is missing.", dtausFails(new byte[0]));
		assertEquals("InvalidHeaderException: Invalid header: found \"C\", expected one of \"A\".",
				dtausFails(Arrays.copyOfRange(f, 128, 768)));
		assertEquals("InvalidHeaderException: Invalid header: found \"A\", expected one of \"CE\".",
				dtausFails(cat(f, 0, 128, f, 0, 768)));
		assertEquals("InvalidHeaderException: Invalid header: found \"E\", expected one of \"C\".",
				dtausFails(cat(f, 0, 128, f, 640, 768)));
		assertEquals("InvalidHeaderException: Invalid header: found \"X\", expected one of \"ACE\".",
				dtausFails(replace(f, 128 + 4, "X")));
		// The four-byte length field at the start of the record now holds a non-digit.
		assertEquals("InvalidHeaderException: Invalid header: \"01X7\".", dtausFails(replace(f, 128, "01X7")));
		// 999 bytes would need 1024, more than the largest C record (768)
		assertEquals("InvalidHeaderException: Invalid header: \"0999\".", dtausFails(replace(f, 128, "0999")));
		// The extractor reads offset 89 of the first C record as part of the amount; only the
		// exception class is compared.
		assertEquals("InvalidAmountException", dtausFails(replace(f, 128 + 89, "X")).split(":")[0]);

		// Demanding direct debits clashes with a file of credit transfers; the mismatch is raised
		// during write, so no close is needed.
		DTAUSExtractor debitOnly = new DTAUSExtractor(new Strict());
		debitOnly.setMandatoryIsDebit(Boolean.TRUE);
		assertInstanceOf(MandatoryDebitMissmatchException.class, assertThrows(InvalidFileException.class,
				() -> debitOnly.write(f, 0, f.length)));
	}

	@Test
	void dtausTrailerDisagreesWithRecords() throws Exception
	{
		byte[] f = dtaus();
		// Offset 16 of the E record is the last digit of the seven-digit payment count, turning
		// 0000002 into 0000003.
		assertEquals("InvalidNumberOfPaymentsException: The trailer record gives the number of payments as 3, the file holds 2.",
				dtausFails(replace(f, 640 + 16, "3")));
		// E8 amounts, E6 accounts, E7 bank codes
		assertEquals("InvalidSumAmountException", dtausFails(replace(f, 640 + 76, "1")).split(":")[0]);
		// Offset 46 is the last digit of the account sum, turning 512256128 + 5678987654 =
		// 6191243782 into 6191243783; offset 76 likewise turns the amount sum 18020 into 18021.
		assertEquals("InvalidSumAccountException", dtausFails(replace(f, 640 + 46, "3")).split(":")[0]);
		// Offset 63 is the last digit of the bank code sum, turning 88866622 + 77755511 =
		// 166622133 into 166622134.
		assertEquals("InvalidSumBankcodeException", dtausFails(replace(f, 640 + 63, "4")).split(":")[0]);
	}

	@Test
	void dtazvRecordsOutOfOrderOrCut() throws Exception
	{
		byte[] f = dtazv();
		assertEquals("RecordMissingException: Record Q is missing.", dtazvFails(new byte[0]));
		// The DTAZV bytes from 256 on start with a T record, which cannot open a file.
		assertEquals("InvalidHeaderException: Invalid header: found \"T\", expected one of \"Q\".",
				dtazvFails(Arrays.copyOfRange(f, 256, 1280)));
		// Q followed directly by Z: at least one T record must come between them.
		assertEquals("InvalidHeaderException: Invalid header: found \"Z\", expected one of \"T\".",
				dtazvFails(cat(f, 0, 256, f, 1024, 1280)));
		// Q, T, then a second Q where the trailer is due.
		assertEquals("InvalidHeaderException: Invalid header: found \"Q\", expected one of \"Z\".",
				dtazvFails(cat(f, 0, 1024, f, 0, 256)));
		// X at offset 4 of the T record replaces its record type character.
		assertEquals("InvalidHeaderException: Invalid header: found \"X\", expected one of \"QTUVWZ\".",
				dtazvFails(replace(f, 256 + 4, "X")));
		// 700 bytes end inside the T record, yet the extractor reports the absent trailer rather
		// than the cut record.
		assertEquals("RecordMissingException: Record Z is missing.", dtazvFails(Arrays.copyOf(f, 700)));
		// the Z record counts 1 T record and sums the integral amounts
		assertEquals("InvalidNumberOfPaymentsException: The trailer record gives the number of payments as 2, the file holds 1.",
				dtazvFails(replace(f, 1024 + 34, "2")));
		// Offset 34 of the Z record is the last digit of its 15-digit count, 1 becoming 2; offset
		// 19 is the last digit of the 15-digit amount sum, 1234 becoming 1235.
		assertEquals("InvalidSumAmountException", dtazvFails(replace(f, 1024 + 19, "5")).split(":")[0]);
	}

	@Test
	void dtazvPaymentReaderNeedsAQRecordAndWholeRecords() throws Exception
	{
		// DTAZVPayment.readFrom reports input differently from the extractors: empty input gives
		// null, a DTAUS file gives an IOException with the message "invalid file", and a file cut
		// at 700 bytes gives EOFException.
		assertNull(DTAZVPayment.readFrom(new DTAReader(new ByteArrayInputStream(new byte[0]))));
		IOException e = assertThrows(IOException.class,
				() -> DTAZVPayment.readFrom(new DTAReader(new ByteArrayInputStream(dtaus()))));
		assertEquals("invalid file", e.getMessage());
		assertThrows(EOFException.class,
				() -> DTAZVPayment.readFrom(new DTAReader(new ByteArrayInputStream(Arrays.copyOf(dtazv(), 700)))));
	}

	@Test
	void mcvAndEbcdicBlockLengths() throws Exception
	{
		// an MCV file with 4-byte length prefixes, as MCVConverter writes with record length 4
		ByteArrayOutputStream mcv = new ByteArrayOutputStream();
		// The converter is the listener the DTAUS extractor feeds, so the 768 bytes become four
		// length-prefixed MCV records, taken from mcv after converter.close().
		MCVConverter converter = new MCVConverter(4, mcv);
		new DTAUSExtractor(converter).write(dtaus(), 0, 768);
		converter.close();
		byte[] f = mcv.toByteArray();
		byte[] tooShort = f.clone();
		// With prefix length 4 the first bytes are 0 and 150, a big-endian block length; setting
		// the low byte to 2 declares a two-byte block.
		tooShort[1] = 2;
		assertEquals("InvalidBlockLengthException: Invalid block length: 2.", fails(new McvExtractor(new Strict()), tooShort));
		byte[] tooLong = f.clone();
		// Setting the high byte to 3 declares 3 * 256 + 150 = 918 bytes, as the message shows.
		tooLong[0] = 3;
		assertEquals("InvalidBlockLengthException: Invalid block length: 918.", fails(new McvExtractor(new Strict()), tooLong));
		// 200 bytes hold the 150-byte first block and 50 bytes of the second, so the stream ends
		// inside a block.
		assertEquals("EndOfFileException: Unexpected end of file.", fails(new McvExtractor(new Strict()), Arrays.copyOf(f, 200)));

		// a Bundesbank DTA file: EBCDIC "0003" as length of the first record
		byte[] ebcdic = { (byte) 0xF0, (byte) 0xF0, (byte) 0xF0, (byte) 0xF3, (byte) 0xC1 };
		// 0xC1 after the length is EBCDIC A; the declared length 3 is reported as an invalid block
		// length.
		assertEquals("InvalidBlockLengthException: Invalid block length: 3.",
				fails(new BundesbankDtaExtractor(new Strict(), SLF.SLF_4_UNCOMPRESSED), ebcdic));
	}
}
