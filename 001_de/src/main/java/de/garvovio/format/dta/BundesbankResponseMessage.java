package de.garvovio.format.dta;

/**
 * Base class for Bundesbank response messages.
 *
 */
public abstract class BundesbankResponseMessage extends BundesbankMessage {

	public BundesbankResponseMessage(byte[] data, int length, String messageType, int offset) throws InvalidFileException {
		super(data, length, messageType, offset);
	}
	
	public String getFileDate() {
		// The 6-character date at bytes 7 to 12 after the offset.
		return DTAUtil.getString(dblock, 7 + offset, 6); // date
	}

	public int getFileNumber() {
		// A 5-digit number, at most 99999, so the int cast cannot overflow.
		return (int) DTAUtil.getNumericalField(dblock, 13 + offset, 5); // dta-Fileno of data request
	}
	
}
