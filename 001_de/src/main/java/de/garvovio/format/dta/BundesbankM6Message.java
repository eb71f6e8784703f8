/*
 * Reads an M6 message, whose only content is 129 characters of text starting at position 7 after
 * offset.
 */
package de.garvovio.format.dta;

public class BundesbankM6Message extends BundesbankMessage{
	
	public BundesbankM6Message(byte[] dblock, int messageCount) throws InvalidFileException {
		super(dblock, messageCount, "M6", 0);
	}	

	public String getText(){
		return DTAUtil.getString(dblock, 7 + offset, 129);
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer(512);
		buf.append("M6 Message: ");		
		buf.append("Text=");
		buf.append(getText());
		return buf.toString();
	}

}
