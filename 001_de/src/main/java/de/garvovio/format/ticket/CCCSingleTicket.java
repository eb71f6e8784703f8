/*
 * Single container ticket that prints the CCT single-ticket fields plus the hash given for its
 * message.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.HexTool;

public class CCCSingleTicket extends CCTTicket {

	private static final long serialVersionUID = 1L;

	public CCCSingleTicket (byte[] hashValue){
		this.hashValue = hashValue;
	}
	private byte[] hashValue;
    
	public void append (AbstractDisplayMessage parent){
		super.append (parent);
		// Without a hash the line is skipped. Otherwise bytes print 8 per line, separated by
		// spaces, and continuation lines are indented keyWidth+7 spaces (5 for the indent, the key
		// padded to keyWidth, 2 for ": "), e.g. a 32-byte hash takes 4 lines.
		if (hashValue != null) {
			byte[] aByte = new byte [1];
			String key = parent.bundle.getString("HASH_VALUE");
			parent.buffer.append ("     ").append(key);
			int charsWritten = key.length();
			while (charsWritten++ < parent.keyWidth){
				parent.buffer.append (' ');
			}
			parent.buffer.append (": ");
			for (int k=0;k<hashValue.length;k++){
				if (k % 8 == 0) { 
					if (k > 0) {
						parent.buffer.append ("\r\n");
						charsWritten = parent.keyWidth + 7;
						while (charsWritten-- > 0){
							parent.buffer.append (' ');
						}
					}
				}
				else {
					parent.buffer.append (' ');
				}
				aByte [0] = hashValue [k];
				parent.buffer.append (HexTool.toHex (aByte));
			}
			parent.buffer.append ("\r\n");
		}
	}

	public byte[] getHashValue() {
		return hashValue;
	}

}
