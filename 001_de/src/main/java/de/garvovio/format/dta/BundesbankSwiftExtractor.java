package de.garvovio.format.dta;

import java.io.IOException;

/**
 * DTA extractor for Bundesbank SWIFT files.
 * Extracts Bundesbank H, I and N items.
 * 
 */
public class BundesbankSwiftExtractor extends BundesbankDtaExtractor {

	public BundesbankSwiftExtractor(DTAUSExtractor.DTAUSListener l, SLF slf) {
		super(l, slf);
	}

	public BundesbankSwiftExtractor(DTAUSExtractor.DTAUSListener l, SLF slf, String encoding) {
		super(l, slf, encoding);
	}
	
	/** Overwritten default message handling */
	@Override
	protected void handleBlockH () throws IOException {
		if (this.listener instanceof BundesbankSwiftListener) {
			BundesbankSwiftListener listener = (BundesbankSwiftListener) this.listener;
			// set block length and block type
			DTAUtil.setNumericalField(dta_bytes, 0, 6, writePos);
			dta_bytes[6] = 'H';
			// Beleg-Satzart
			copyCharacterField(7, 7, 3);
			// Beleg ID
			copyNumericalField(10, 10, 8);
			// Erstellungsdatum
			copyNumericalField(18, 18, 8);
			// Referenz-ID
			copyNumericalField(26, 26, 15);
			// Datenaustausch-Referenz
			copyCharacterField(41, 41, 16);
			// übergebener Wert
			copyNumericalField(57, 57, 6);
			// Waehrungsziffer
			copyCharacterField(63, 63, 1);
			// Datenweg
			copyCharacterField(64, 64, 3);
			// flag
			copyNumericalField(67, 67, 1);
			// Zusatzentgeltanzeiger
			copyNumericalField(68, 68, 1);
			// Auftragsart: Gutschrift/Lastschrift
			copyNumericalField(69, 69, 1);
			// BLZ Auftraggeber
			copyNumericalField(70, 70, 12);
			// Art der swift-Blöcke
			copyNumericalField(82, 82, 1);
			// The value "1" in byte 82 means three AS-104 blocks follow the SWIFT message.
			boolean as104 = "1".equals(DTAUtil.getString(dta_bytes, 82, 1));
			// calculate length of SWIFT message block
			int swiftLength = BundesbankDomesticSwiftItem.getLengthSwiftMessage(writePos, as104);
			// The SWIFT message starts at byte 83, and its length depends on writePos and on
			// whether AS-104 blocks follow.
			copyCharacterField(83, 83, swiftLength);
			// if the as104 blocks are present, copy them as well
			if (as104) {
				// The AS-104 blocks take 35+102+70 = 207 bytes. For example, swiftLength 500 puts
				// them at 583, 618 and 720, ending at 790.
				int index = 83 + swiftLength;
				copyCharacterField(index, index, 35); // AS-104 block 1
				copyCharacterField(index + 35, index + 35, 102); // AS-104 block 2
				copyCharacterField(index + 137, index + 137, 70); // AS-104 block 3 
			}
			// pass item to listener
			listener.handleSwiftItem(new BundesbankDomesticSwiftItem(dta_bytes, writePos, swiftLength));
		}
	}

	/** Overwritten default message handling */
	@Override
	protected void handleBlockI () throws IOException {
		if (this.listener instanceof BundesbankSwiftListener) {
			BundesbankSwiftListener listener = (BundesbankSwiftListener) this.listener;
			// set block length and block type
			DTAUtil.setNumericalField(dta_bytes, 0, 6, writePos);
			dta_bytes[6] = 'I';
			// Beleg-Satzart
			copyCharacterField(7, 7, 3);
			// AS-Version-Nr.
			copyCharacterField(10, 10, 2);
			// BLZ Auftraggeber
			copyNumericalField(12, 12, 8);
			// Kontonummer 
			copyNumericalField(20, 20, 10);
			// Rechnungsdatum
			copyCharacterField(30, 30, 12);
			// AusstellerID
			copyCharacterField(42, 42, 13);
			// Reserve
			copyCharacterField(55, 55, 32);
			// SWIFT-Datenblock
			int length = writePos - 87;
			// Everything from byte 87 up to writePos is SWIFT data. For example, writePos 387
			// gives 300 bytes.
			copyCharacterField(87, 87, length);
			listener.handleSwiftItem(new BundesbankEKISwiftItem(dta_bytes, writePos, length));
		}
	}

	/** Overwritten default message handling */
	@Override
	protected void handleBlockN () throws IOException {
		if (this.listener instanceof BundesbankSwiftListener) {
			BundesbankSwiftListener listener = (BundesbankSwiftListener) this.listener;
			// set block length and block type
			DTAUtil.setNumericalField(dta_bytes, 0, 6, writePos);
			dta_bytes[6] = 'N';
			// Beleg-Satzart
			copyCharacterField(7, 7, 3);
			// Beleg ID
			copyNumericalField(10, 10, 8);
			// Erstellungsdatum
			copyNumericalField(18, 18, 8);
			// Referenz-ID
			copyNumericalField(26, 26, 15);
			// Datenaustausch-Referenz
			copyCharacterField(41, 41, 16);
			// übergebener Wert
			copyNumericalField(57, 57, 6);
			// Waehrungsziffer
			copyCharacterField(63, 63, 1);
			// Datenweg
			copyCharacterField(64, 64, 3);
			// intern
			copyNumericalField(67, 67, 1);
			// intern
			copyNumericalField(68, 68, 5);
			// intern
			copyCharacterField(73, 73, 9);
			// Art der swift-Blöcke
			copyNumericalField(82, 82, 1);
			boolean as104 = "1".equals(DTAUtil.getString(dta_bytes, 82, 1));
			// calculate length of SWIFT message block
			int swiftLength = BundesbankForeignSwiftItem.getLengthSwiftMessage(writePos, as104);
			copyCharacterField(83, 83, swiftLength);
			// if the as104 blocks are present, copy them as well
			if (as104) {
				// The same AS-104 layout as in H blocks, 207 bytes right after the SWIFT message.
				int index = 83 + swiftLength;
				copyCharacterField(index, index, 35); // AS-104 block 1
				copyCharacterField(index + 35, index + 35, 102); // AS-104 block 2
				copyCharacterField(index + 137, index + 137, 70); // AS-104 block 3 
			}
			// pass item to listener
			listener.handleSwiftItem(new BundesbankForeignSwiftItem(dta_bytes, writePos, swiftLength));
		}
	}
	
	@Override
	public void handleUnknownBlock () throws IOException {
		if (this.listener instanceof BundesbankSwiftListener) {
			BundesbankSwiftListener listener = (BundesbankSwiftListener) this.listener;
			// The width of the length field is the SLF length, and the payload follows it up to
			// writePos.
			DTAUtil.setNumericalField(dta_bytes, 0, slf.getLength(), writePos);
			int length = writePos - slf.getLength();
			copyCharacterField(slf.getLength(), slf.getLength(), length);
			listener.handleSwiftItem(new BundesbankEMZSwiftItem(dta_bytes, writePos, length));
		}
	}
	
}
