/*
 * Splits Bundesbank records, compressed or not, on the record type byte that follows the length
 * prefix. An A record opens a logical file from a 128-byte copy of its header fields. An E record
 * closes it after comparing the number of records counted in between with the number the file
 * expects, and every other type is counted. In uncompressed mode, H and N records also reach the
 * listener as BlockH and BlockN items. The order type picks the logical file class for
 * uncompressed A records, and each A record is checked against an optional mandatory payment type.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;
import de.garvovio.format.dta.InvalidPaymentTypeException;

import java.io.OutputStream;

/*
 * Diese Klasse verarbeitet Bundesbank Datensätze mit der Satzbeschreibung HBV, QMA usw.  
 */
public class BundesbankExtractorHBV_EMZ_EKI extends BundesbankExtractor {
	/**
	 * Null disables the check; otherwise each A record's logical file must report exactly this
	 * payment type, or InvalidPaymentTypeException stops processing.
	 */
	private String mandatoryPaymentType = null;
	/**
	 * Only consulted for uncompressed A records; compressed ones always get
	 * BundesbankLogicalFileHBV_EMZ_EKI.
	 */
	private final OrderType orderType;
	/**
	 * Records counted since the last E record; reset when that record closes the logical file.
	 */
	private int numberOfPayments = 0;

	public enum OrderType {
		QMA, QWT, OTHER
	}

	public BundesbankExtractorHBV_EMZ_EKI(OutputStream outStream, SLF slf) {
		formatListener = new MyNullFormatListener();
		this.slf = slf;
		// The first write therefore reads a length prefix.
		toRead = slf.getLength();
		this.orderType = OrderType.OTHER;
	}

	/*
	 * Überträgt den Wert <code>val</code> in numerischer Form ab der Stelle
	 * <code>offset</code> des Puffers <code>target</code> mit der Länge
	 * <code>len</code>. Es dürfen keine negativen Werte übergeben werden, ansonsten
	 * wird eine Exception geworfen.
	 */
	static void setNumericalField(byte[] target, int offset, int len, long val) {
		if (val < 0)
			throw new IllegalArgumentException("Value must not be negative");
		byte[] vasb = Long.toString(val).getBytes();
		if (vasb.length > len)
			throw new IllegalArgumentException("value to large");
		// Example: val 42 with len 5 gives vasb "42". Three '0' bytes are written while len drops
		// to 2, and the copy fills the rest, giving 00042.
		while (vasb.length < len) {
			target[offset++] = '0';
			len--;
		}
		System.arraycopy(vasb, 0, target, offset, len);
	}

	public BundesbankExtractorHBV_EMZ_EKI(BundesbankListener formatListener, SLF slf) {
		this.formatListener = formatListener;
		this.slf = slf;
		toRead = slf.getLength();
		this.orderType = OrderType.OTHER;
	}
	
	public BundesbankExtractorHBV_EMZ_EKI(BundesbankListener formatListener, SLF slf, OrderType ot) {
		this.formatListener = formatListener;
		this.slf = slf;
		toRead = slf.getLength();
		this.orderType = ot;
	}

	
	/**
	 * Compressed numeric fields take fewer input bytes than digits: the 8-digit Belegdatum at
	 * input 7 is followed by the next field at 12. Each field is therefore copied from its
	 * compressed offset to its fixed output offset.
	 */
	private void handleBlockACompressed() throws InvalidFileException {
		dta_bytes = new byte[128];
		dta_bytes[4] = 'A';

		copyCharacterField(5, 5, 2); // Gruppenstatus
		copyNumericalField(7, 7, 8); // Belegdatum
		copyNumericalField(12, 15, 8); // Verzeichnis-Nr
		copyCharacterField(17, 23, 27); // Kontobezeichnung - ungültige
										// Zeichen?
		copyNumericalField(44, 50, 6); // Annahmestelle
		copyNumericalField(48, 56, 5); // Kontonummer
		copyNumericalField(51, 61, 6); // Besonderer Übergabeschlüssel
		copyNumericalField(55, 67, 10); // Bankleitzahl
		copyNumericalField(71, 77, 3); // Registernummer
		copyNumericalField(73, 80, 2); // Vorlagestelle
		copyCharacterField(75, 82, 3); // Vorlageform
		copyCharacterField(78, 85, 43); // Festlegung der Bundesbank

		processingDone = true;
		logicalFile = new BundesbankLogicalFileHBV_EMZ_EKI(dta_bytes);
		// Checked before startLogicalFile, so a mismatching file is never announced to the
		// listener.
		if (mandatoryPaymentType != null && !mandatoryPaymentType.equals(logicalFile.getPaymentType()))
			throw new InvalidPaymentTypeException(mandatoryPaymentType, logicalFile.getPaymentType());
		formatListener.startLogicalFile(logicalFile);
	}

	@Override
	protected void copyCharacterField(int inPos, int outPos, int len) {
		// With a 6-byte prefix every input offset moves two bytes on, since the handlers' offsets
		// are written for a prefix two bytes shorter; output offsets stay the same.
		if (slf.getLength() == 6)
			inPos += 2;
		super.copyCharacterField(inPos, outPos, len);
	}

	@Override
	protected void copyNumericalField(int inPos, int outPos, int len) {
		if (slf.getLength() == 6)
			inPos += 2;
		super.copyNumericalField(inPos, outPos, len);
	}

	private void handleExchangeBlock() throws InvalidFileException {
		numberOfPayments++;
	}

	/**
	 * Requires an open logical file from a preceding A record. Stores the converted totals as its
	 * E block, then reports a count mismatch through handleWarning, which the default listener
	 * turns into an exception.
	 */
	private void handleBlockECompressed() throws InvalidFileException {
		dta_bytes = new byte[128];
		dta_bytes[4] = 'E';

		copyCharacterField(5, 5, 2); // Sortierart 1 + 2 bzw. 1 + 4
		copyNumericalField(7, 7, 7); // Gutschriftenanzahl
		copyCharacterField(11, 14, 1); // Vorzeichen Zahlverkehrssumme
		copyNumericalField(12, 15, 18); // Zahlungsverkehrsumme in EURO
		copyCharacterField(22, 33, 1); // Vorzeichen Nachrichtensumme
		copyNumericalField(23, 34, 18); // Nachrichtensumme in EURO
		copyNumericalField(33, 52, 5); // Anzahl nicht zugeteilter Belege
		copyNumericalField(36, 57, 18); // Zahlungsverkehrsumme
		copyCharacterField(46, 75, 1); // Vorzeichen Endbetrag Summe
		copyCharacterField(47, 76, 18); // Endbetrag
		copyCharacterField(57, 94, 18); // Zahlungsverkehrsumme
		copyCharacterField(67, 112, 16); // Nachrichtensumme

		logicalFile.setEBlock(dta_bytes);
		if (numberOfPayments != logicalFile.getNumberOfExchangeParts()) {
			handleWarning(new InvalidNumberOfPaymentsException(logicalFile.getNumberOfExchangeParts(), numberOfPayments));
		}
		formatListener.endLogicalFile(logicalFile);
		// Clearing logicalFile marks the file closed for finish, and the count restarts for the
		// next logical file.
		numberOfPayments = 0;
		logicalFile = null;
	}


	/**
	 * Uncompressed fields sit at the same offsets as in the output, so each copy only converts
	 * from EBCDIC; bytes 0 to 4 stay zero.
	 */
	private void handleBlockAUncompressed() throws InvalidFileException {
		dta_bytes = new byte[128];

		copyCharacterField(5, 5, 2); // Gruppenstatus
		copyNumericalField(7, 7, 8); // Belegdatum
		copyNumericalField(15, 15, 8); // Verzeichnis-Nr
		copyCharacterField(23, 23, 27); // Kontobezeichnung - ungültige
										// Zeichen?
		copyNumericalField(50, 50, 6); // Kontonummer
		copyNumericalField(56, 56, 5); // Besonderer Übergabeschlüssel
		copyNumericalField(61, 61, 6); // Bankleitzahl der Empfangsbank
		copyNumericalField(67, 67, 10); // Annahmestelle
		copyNumericalField(77, 77, 3); // Kassenzichen
		copyNumericalField(80, 80, 2); // Zentrale Stelle
		copyCharacterField(82, 82, 3); // Vorlageform
		copyCharacterField(85, 85, 43); // Festlegung der Bundesbank

		processingDone = true;
		// Example: built with OrderType.QWT, this yields a BundesbankLogicalFileQWT; OTHER falls
		// through to the generic class.
		if (orderType.equals(OrderType.QMA)) { // Überweisungen
			logicalFile = new BundesbankLogicalFileQMA(dta_bytes);
		} else if (orderType.equals(OrderType.QWT)) { // Überweisungsnachweis (Kontoauszug)
			logicalFile = new BundesbankLogicalFileQWT(dta_bytes);
		} else {
			logicalFile = new BundesbankLogicalFileHBV_EMZ_EKI(dta_bytes);
		}
		
		if (mandatoryPaymentType != null && !mandatoryPaymentType.equals(logicalFile.getPaymentType()))
			throw new InvalidPaymentTypeException(mandatoryPaymentType, logicalFile.getPaymentType());
		formatListener.startLogicalFile(logicalFile);
	}

	private void handleBlockHUncompressed() {
		numberOfPayments++;
		// BlockH keeps a reference to in_bytes, which the next record overwrites, so the listener
		// must read the item or its SWIFT message before write continues.
		formatListener.handleItem(new BlockH(in_bytes, writePos));
	}

	private void handleExchangeBlockUncompressed() throws InvalidFileException {
		numberOfPayments++;
	}

	private void handleBlockNUncompressed() throws InvalidFileException {
		numberOfPayments++;
		// The same shared-buffer rule as for BlockH applies to this item.
		formatListener.handleItem(new BlockN(in_bytes, writePos));
	}

	private void handleBlockEUncompressed() throws InvalidFileException {
		dta_bytes = new byte[128];

		copyCharacterField(5, 5, 2); // Sortierart 1 + 2 bzw. 1 + 4
		copyNumericalField(7, 7, 7); // Gutschriftenanzahl
		copyCharacterField(14, 14, 1); // Vorzeichen Zahlverkehrssumme
		copyNumericalField(15, 15, 18); // Zahlungsverkehrsumme in EURO
		copyCharacterField(33, 33, 1); // Vorzeichen Nachrichtensumme
		copyNumericalField(34, 34, 18); // Nachrichtensumme in EURO
		copyNumericalField(52, 52, 5); // Anzahl nicht zugeteilter Belege
		copyNumericalField(57, 57, 18); // Zahlungsverkehrsumme
		copyCharacterField(75, 75, 1); // Vorzeichen Endbetrag Summe
		copyCharacterField(76, 76, 18); // Endbetrag
		copyCharacterField(94, 94, 18); // Zahlungsverkehrsumme
		copyCharacterField(112, 112, 16); // Nachrichtensumme

		logicalFile.setEBlock(dta_bytes);
		if (numberOfPayments != logicalFile.getNumberOfExchangeParts()) {
			handleWarning(new InvalidNumberOfPaymentsException(logicalFile.getNumberOfExchangeParts(), numberOfPayments));
		}
		formatListener.endLogicalFile(logicalFile);
		numberOfPayments = 0;
		logicalFile = null;
	}

	@Override
	public void doBlock() throws InvalidFileException {
		// Satzart als EBCDIC-Byte
		if (slf.isCompressed()) {
			// In compressed mode only A and E records change state; every other type is just
			// counted.
			switch (in_bytes[slf.getLength()]) {
			case -63: // 'A'
				handleBlockACompressed();
				break;
			case -61: // 'C'
				handleExchangeBlock();
				break;
			case -59: // 'E'
				handleBlockECompressed();
				break;
			case -56: // 'H'
				handleExchangeBlock();
				break;
			case -55: // 'I'
				handleExchangeBlock();
				break;
			case -43: // 'N'
				handleExchangeBlock();
				break;
			default:
				handleExchangeBlock();
				break;
			}
		} else { // not compressed
			switch (in_bytes[slf.getLength()]) {
			case -63: // 'A'
				handleBlockAUncompressed();
				break;
			case -61: // 'C'
				handleExchangeBlockUncompressed();
				break;
			case -59: // 'E'
				handleBlockEUncompressed();
				break;
			case -56: // 'H'
				handleBlockHUncompressed();
				break;
			case -55: // 'I'
				handleExchangeBlock();
				break;
			case -43: // 'N'
				handleBlockNUncompressed();
				break;
			default:
				handleExchangeBlock();
				break;
			}
		}
	}

	public String getMandatoryPaymentType() {
		return mandatoryPaymentType;
	}

	/**
	 * Takes effect for A records written after this call; null turns the check off.
	 */
	public void setMandatoryPaymentType(String mandatoryPaymentType) {
		this.mandatoryPaymentType = mandatoryPaymentType;
	}
}
