package de.garvovio.format.dta;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This DTA extractor is used to extract packed Swift files containing records of fixed length.
 * 
 */
public class BundesbankPackedSwiftExtractor extends McvExtractor {
	
	public BundesbankPackedSwiftExtractor(OutputStream dta) {
		super(dta);
	}
	
	public BundesbankPackedSwiftExtractor(DTAUSExtractor.DTAUSListener listener, String startChars) {
		super(listener, startChars);
	}
	
	public BundesbankPackedSwiftExtractor(DTAUSExtractor.DTAUSListener listener) {
		super(listener);
	}
	
	public BundesbankPackedSwiftExtractor(OutputStream dta, DTAUSExtractor.DTAUSListener listener) {
		super(dta, listener);
	}
	
	/**
	 * Overwritten to allow block lengths up to 32768.
	 */
	@Override
	protected int getMaxBlockLength() {
		// Blocks longer than the superclass default are accepted, up to 32768 bytes.
		return 32768;
	}

	@Override
	public void handleUnknownBlock () throws IOException {
		// Unknown blocks are only handled for a BundesbankSwiftListener.
		if (this.listener instanceof BundesbankSwiftListener) {
			BundesbankSwiftListener listener = (BundesbankSwiftListener) this.listener;			
			// A 4-digit length field at byte 0 is followed by the record. For example, writePos
			// 104 gives a 100-byte record.
			DTAUtil.setNumericalField(dta_bytes, 0, 4, writePos);
			// the length of the fixed-length records
			int recordLength = writePos - 4;
			// the payload follows the 4-byte length field
			copyCharacterField(4, 4, recordLength);
			BundesbankEMZSwiftItem payment = new BundesbankEMZSwiftItem(dta_bytes, writePos, recordLength);
			listener.handleSwiftItem(payment);
			// Payment count and amount are updated only when the output target is a
			// DTAUSExtractor.
			if (dta instanceof DTAUSExtractor) {
				((DTAUSExtractor) dta).addPayment();
				((DTAUSExtractor) dta).addAmount(payment.getAmountAsLong());
			}
		}
	}	
}
