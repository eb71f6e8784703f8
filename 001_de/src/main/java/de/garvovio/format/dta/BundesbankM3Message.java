/*
 * Reads an M3 response message: block number (7 digits at 18), reference (16 characters at 25) and
 * error codes (9 characters at 41), all relative to offset in dblock. toString adds the file date
 * and number, which come from the superclass.
 */
package de.garvovio.format.dta;

public class BundesbankM3Message extends BundesbankResponseMessage {

	public BundesbankM3Message(byte[] dblock, int dataOffset, int messageCount) throws InvalidFileException {
		super(dblock, dataOffset, "M3", messageCount);
	}	
		
	public int getBlockNumber(){
		return (int) DTAUtil.getNumericalField(dblock, 18 + offset, 7);
	}
		
	public String getReference(){
		return DTAUtil.getString(dblock, 25 + offset, 16);
	}

	public String getErrorCode(){
		return DTAUtil.getString(dblock, 41 + offset, 9);
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer(512);
		buf.append("M3 Message: ");		
		buf.append("FileDate=");
		buf.append(getFileDate());
		buf.append("  FileNumber=");
		buf.append(getFileNumber());
		buf.append("  BlockNumber=");
		buf.append(getBlockNumber());
		buf.append("  ReferenceNumber=");
		buf.append(getReference());
		buf.append("  ErrorCodes=");
		buf.append(getErrorCode());
		return buf.toString();
	}

	
}
