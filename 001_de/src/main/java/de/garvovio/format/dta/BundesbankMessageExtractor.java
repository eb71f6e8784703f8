package de.garvovio.format.dta;

import java.io.IOException;

/**
 * Extracts message information from Bundesbank DTAUS dta files.
 * 
 * @see BundesbankDtaExtractor
 * @see BundesbankMessageListener
 * 
 */
public class BundesbankMessageExtractor extends BundesbankDtaExtractor {

	/** Message type M3, M6, M7 ... */
	private String messageType;
	/** Expected message length. */
	private int expectedBlockLength;
	
	/**
	 * Determines the SLF for the specified message type.
	 * 
	 * @param messageType The message type (M3, M6, ...)
	 * @return The expected SLF for that message type.
	 */
	public static SLF getExpectedSLF(String messageType) {
		// MN blocks use a 6-byte SLF and all other types a 4-byte SLF.
		if (BundesbankMessage.MN.equals(messageType)) {
			return SLF.SLF_6_UNCOMPRESSED;
		} else {
			return SLF.SLF_4_UNCOMPRESSED;
		}
	}
	
	/**
	 * Constructor
	 * @param l The Bundesbank message listener.
	 * @param messageType  The message type (M3, M6...).
	 */
	public BundesbankMessageExtractor(BundesbankMessageListener l, String messageType) {
		// An unknown type throws IllegalArgumentException from getExpectedBlockLength, after super
		// has run.
		super(l, getExpectedSLF(messageType));
		this.messageType = messageType;
		this.expectedBlockLength = BundesbankMessage.getExpectedBlockLength(messageType);
	}

	/**
	 * Constructor. Expects an unknown Bundesbank message.
	 * @param l The Bundesbank message listener.
	 */
	public BundesbankMessageExtractor(BundesbankMessageListener l) {
		// messageType stays null and expectedBlockLength stays 0 until the first D block sets both
		// from its length.
		super(l, SLF.SLF_4_UNCOMPRESSED);
	}

	/**
	 * Gets the message type.
	 * @return The message type (M3, M6...) or <tt>null</tt> if the message type is unknown.
	 */
	public String getMessageType() {
		return messageType;
	}
	
	/** Message handling */
	@Override
	protected void handleBlockD() throws IOException {
		// With any other listener type, D blocks are ignored.
		if (listener instanceof BundesbankMessageListener) {
			BundesbankMessageListener listener = (BundesbankMessageListener) this.listener;
			// determine message type from block length
			if (messageType == null) {
				// The first D block fixes the type for this extractor. A length with no matching
				// type throws IllegalArgumentException out of this method.
				messageType = BundesbankMessage.getMessageTypeFromBlockLength(writePos);
				expectedBlockLength = writePos;
			}
			// A wrong-length block is reported to the listener and skipped, and extraction
			// continues.
			if (writePos != expectedBlockLength) {
				listener.consumeError(new InvalidBlockLengthException(writePos));
				return;
			}
			// copy D block as it is
			DTAUtil.setNumericalField(dta_bytes, 0 + offset, 4, writePos);
			dta_bytes[slf.getLength()] = 'D';
			copyCharacterField(5 + offset, 5 + offset, 2); // message TYPE
			// prepare message
			try {
				// The M3 fields span 6+5+7+16+9 = 43 bytes from byte 7 and end at byte 50,
				// matching the M3 length of 50.
				if (BundesbankMessage.M3.equals(messageType)) {
					copyNumericalField(7 + offset, 7 + offset, 6); // BLZ Zahlstelle 
					copyNumericalField(13 + offset, 13 + offset, 5); // dta-Fileno of data request
					copyNumericalField(18 + offset, 18 + offset, 7); // BLZ Bundesbank settlement
					copyCharacterField(25 + offset, 25 + offset, 16); // Intern. file identifier
					copyNumericalField(41 + offset, 41 + offset, 9); // Number of firms
					listener.handleMessage(new BundesbankM3Message(dta_bytes, writePos, offset));
				} else if (BundesbankMessage.M6.equals(messageType)) {
					// 7 + 129 = 136, the M6 length.
					copyCharacterField(7 + offset, 7 + offset, 129); // Inhalt
					listener.handleMessage(new BundesbankM6Message(dta_bytes, writePos));
				} else if (BundesbankMessage.M7.equals(messageType)) {
					// 7+3+6+5+2+18 = 41, the M7 length.
					copyCharacterField(7 + offset, 7 + offset, 3); // Source of the message
					copyNumericalField(10 + offset, 10 + offset, 6); // intermediate agency No.
					copyNumericalField(16 + offset, 16 + offset, 5); // dta-Fileno of data request
					copyCharacterField(21 + offset, 21 + offset, 2); // Reason
					copyNumericalField(23 + offset, 23 + offset, 18); // Number of Data Types
					listener.handleMessage(new BundesbankM7Message(dta_bytes, writePos));
				} else if (BundesbankMessage.M8.equals(messageType)) {
					// 7+6+5+7+16+1+15+9 = 66, the M8 length.
					copyNumericalField(7 + offset, 7 + offset, 6); // BLZ Zahlstelle 
					copyNumericalField(13 + offset, 13 + offset, 5); // dta-Fileno of data request
					copyNumericalField(18 + offset, 18 + offset, 7); // BLZ Bundesbank settlement
					copyCharacterField(25 + offset, 25 + offset, 16); // Intern. file identifier
					copyCharacterField(41 + offset, 41 + offset, 1); // Priority
					copyNumericalField(42 + offset, 42 + offset, 15); // BLZ branch bank
					copyNumericalField(57 + offset, 57 + offset, 9); // Number of firms
					listener.handleMessage(new BundesbankM8Message(dta_bytes, writePos));
				} else if (BundesbankMessage.M9.equals(messageType)) {
					// 7+6+5+1+15+5 = 39, the M9 length.
					copyNumericalField(7 + offset, 7 + offset, 6); // BLZ Zahlstelle 
					copyNumericalField(13 + offset, 13 + offset, 5); // dta-Fileno of data request
					copyCharacterField(18 + offset, 18 + offset, 1); // Priority
					copyNumericalField(19 + offset, 19 + offset, 15); // Number of accounts
					copyNumericalField(34 + offset, 34 + offset, 5); // Number of changes
					listener.handleMessage(new BundesbankM9Message(dta_bytes, writePos));
				} else if (BundesbankMessage.MN.equals(messageType)) {
					// The same layout as M3, ending at byte 50 plus the offset.
					copyNumericalField(7 + offset, 7 + offset, 6); // BLZ Zahlstelle 
					copyNumericalField(13 + offset, 13 + offset, 5); // dta-Fileno of data request
					copyNumericalField(18 + offset, 18 + offset, 7); // BLZ Bundesbank settlement
					copyCharacterField(25 + offset, 25 + offset, 16); // Intern. file identifier
					copyNumericalField(41 + offset, 41 + offset, 9); // Number of firms
					listener.handleMessage(new BundesbankM3Message(dta_bytes, writePos, offset));
				}
			} catch (UnexpectedMessageTypeException e) {
				// A type mismatch is reported to the listener instead of being thrown.
				listener.consumeError(e);
			}
		}
	}

}
