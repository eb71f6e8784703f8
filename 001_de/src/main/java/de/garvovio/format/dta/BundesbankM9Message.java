/*
 * Reads an M9 message: a booking key at 18, a 15-digit amount at 19 and a 5-digit transaction
 * number at 34, relative to offset.
 */
package de.garvovio.format.dta;

public class BundesbankM9Message extends BundesbankResponseMessage{


	public BundesbankM9Message(byte[] dblock, int messageCount) throws InvalidFileException {
		super(dblock, messageCount, "M9", 0);
	}	

	public String getBookingKey(){
		return DTAUtil.getString(dblock, 18 + offset, 1);
	}
	
	public long getAmount(){
		return Long.parseLong(new String(dblock, 19 + offset, 15));
	}
	
	public int getTransactionNumber(){
		return Integer.parseInt(new String(dblock, 34 + offset, 5));
	}


}
