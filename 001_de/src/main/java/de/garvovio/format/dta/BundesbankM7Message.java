/*
 * Reads an M7 message from fixed positions after offset: a 3-character cause at 7, a 6-character
 * file date, a 5-digit file number, a 2-character processing key and an 18-digit EUR amount.
 */
package de.garvovio.format.dta;

public class BundesbankM7Message extends BundesbankMessage {

	public BundesbankM7Message(byte[] dblock, int messageCount) throws InvalidFileException {
		super(dblock, messageCount, "M7", 0);
	}
	
	public String getCauseOfUnterfunding(){
		return DTAUtil.getString(dblock, 7 + offset, 3);
	}
	
	public String getFileDate(){
		return DTAUtil.getString(dblock, 10 + offset, 6);
	}

	public int getFileNumber(){
		return (int) DTAUtil.getNumericalField(dblock, 16 + offset, 5);
	}
		
	public String getProcessingKey(){
		return DTAUtil.getString(dblock, 21 + offset, 2);
	}
	
	/**
	 * Long.parseLong needs the 18 characters to be digits only; blanks or other characters throw
	 * NumberFormatException.
	 */
	public long getAmountInEur(){
		return Long.parseLong(new String(dblock, 23 + offset, 18));
	}
}
