/*
 * Reads an M8 message using the same block-number and reference positions as M3, followed by a
 * 1-character booking key at 41, a 15-digit amount at 42 and 9 error-code characters at 57.
 */
package de.garvovio.format.dta;

public class BundesbankM8Message extends BundesbankResponseMessage{


	public BundesbankM8Message(byte[] dblock, int dataOffset) throws InvalidFileException {
		super(dblock, dataOffset, "M8", 0);
	}	

	public int getBlockNumber(){
		return (int) DTAUtil.getNumericalField(dblock, 18 + offset, 7);
	}
		
	public String getReference(){
		return DTAUtil.getString(dblock, 25 + offset, 16);
	}
	
	public String getBookingKey(){
		return DTAUtil.getString(dblock, 41 + offset, 1);
	}
	
	/**
	 * Parsed with Long.parseLong, so any non-digit in the field throws NumberFormatException.
	 */
	public long getAmount(){
		return Long.parseLong(new String(dblock, 42 + offset, 15));
	}
	
	public String getErrorCode(){
		return DTAUtil.getString(dblock, 57 + offset, 9);
	}	
}
