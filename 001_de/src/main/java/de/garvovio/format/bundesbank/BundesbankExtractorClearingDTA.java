package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * Handles compressed SLF 4 clearing data. A and E records are rebuilt as 128-byte DTA records;
 * every other record type is only counted as a payment.
 */
public class BundesbankExtractorClearingDTA extends BundesbankExtractor {
	private int numberOfPayments = 0;
	private boolean emz;
	
	public BundesbankExtractorClearingDTA(OutputStream outStream) {
		formatListener = new MyNullFormatListener();
		slf = SLF.SLF_4_COMPRESSED;
		toRead = slf.getLength();
	}

	/*
	 * Überträgt den Wert <code>val</code> in numerischer Form ab der Stelle
	 * <code>offset</code> des Puffers <code>target</code> mit der Länge
	 * <code>len</code>. Es dürfen keine negativen Werte übergeben werden, ansonsten
	 * wird eine Exception geworfen.
	 */
	static void setNumericalField(byte[] target, int offset, int len, long val) {
		// Left-pads with '0' to exactly len bytes. Example: val 42 with len 5 writes 00042.
		if (val < 0)
			throw new IllegalArgumentException("Value must not be negative");
		byte[] vasb = Long.toString(val).getBytes();
		if (vasb.length > len)
			throw new IllegalArgumentException("value to large");
		while (vasb.length < len) {
			target[offset++] = '0';
			len--;
		}
		System.arraycopy(vasb, 0, target, offset, len);
	}

	
	public BundesbankExtractorClearingDTA(BundesbankListener formatListener, boolean emz) {
		this.formatListener = formatListener;
		slf = SLF.SLF_4_COMPRESSED;
		toRead = slf.getLength();
		this.emz = emz;
	}

	private void handleBlockACompressed() throws InvalidFileException {
		dta_bytes = new byte[128];
		// Four-digit record length field: 0128.
		DTAUtil.setNumericalField(dta_bytes, 0, 4, 128);
		dta_bytes[4] = 'A';

		copyCharacterField(5, 5, 2); // Gruppenstatus
		copyNumericalField(7, 7, 8); // Belegdatum
		// Input fields are shorter than their converted output. For example, the 8-digit date
		// occupies input bytes 7 to 11, so input and output offsets drift apart.
		copyNumericalField(12, 15, 8); // Verzeichnis-Nr
		copyCharacterField(17, 23, 27); // Kontobezeichnung - ungültige
										// Zeichen?
		copyNumericalField(44, 50, 6); // Annahmestelle
		copyNumericalField(48, 56, 6); // Konto-Nr
		copyNumericalField(52, 62, 10); // Bankleitzahl

		// Belegnummer + restliche Bytes mit Blanks auffüllen
		Arrays.fill(dta_bytes, 72, 128, (byte) ' ');

		processingDone = true;
		// The emz flag only decides which logical file class wraps the same A record.
		if ( !emz )
			logicalFile = new BundesbankLogicalFileClearingDTA(dta_bytes);
		else 
			logicalFile = new BundesbankLogicalFileEMZPacked(dta_bytes);
		formatListener.startLogicalFile(logicalFile);
	}

	private void handleExchangeBlock() throws InvalidFileException {
		numberOfPayments++;
	}

	private void handleBlockECompressed() throws InvalidFileException {
		dta_bytes = new byte[128];
		DTAUtil.setNumericalField(dta_bytes, 0, 4, 128);
		dta_bytes[4] = 'E';

		// Bytes 5 bis 8 mit Blanks auffüllen 
		Arrays.fill(dta_bytes, 5, 9, (byte) ' ');
		copyNumericalField(10, 10, 7); // Gutschriftenanzahl
		// Bytes 17 bis 28 mit Blanks auffüllen
		Arrays.fill(dta_bytes, 17, 29, (byte) ' ');
		copyNumericalField(21, 30, 17); // Zahlungsspruch in EURO
		copyNumericalField(30, 47, 17); // Nachrichtensumme in EURO
		copyNumericalField(39, 64, 13); // Endbetrag
		// Restliche Bytes mit Blanks auffüllen
		Arrays.fill(dta_bytes, 77, 128, (byte) ' ');

		logicalFile.setEBlock(dta_bytes);
		// The payments counted since the A record are compared with the E record's count. A
		// mismatch is only a warning. The counter and the open logical file are then reset for the
		// next A record.
		if (numberOfPayments != logicalFile.getNumberOfExchangeParts())
			handleWarning(new InvalidNumberOfPaymentsException(logicalFile
					.getNumberOfExchangeParts(), numberOfPayments));
		formatListener.endLogicalFile(logicalFile);
		numberOfPayments = 0;
		logicalFile = null;
	}

	@Override
	public void doBlock() throws InvalidFileException {
		if (slf.isCompressed()) {
			// Satzart als EBCDIC-Byte
			switch (in_bytes[slf.getLength()]) {
			case -64: // 0xC0
				handleExchangeBlock();
				break;
			case -63: // 'A'
				handleBlockACompressed();
				break;
			case -61: // 'C'
				handleExchangeBlock();
				break;
			case -59: // 'E'
				handleBlockECompressed();
				break;
			default:
				System.out.println("Unknown Header: "+in_bytes[slf.getLength()]);
				handleExchangeBlock();
				break;
			}
		}
	}
}
