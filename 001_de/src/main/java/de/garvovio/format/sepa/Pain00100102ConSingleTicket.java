/*
 * Per-message ticket that adds the Msg's HashValue, decoded to bytes, to the inherited ticket text
 * and prints it as hex.
 */
package de.garvovio.format.sepa;

import de.garvovio.util.HexTool;

import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00100102ConSingleTicket extends Pain00100102Ticket implements Pain00100102ConListener {
	private static final long serialVersionUID = 1L;

	Pain00100102ConSingleTicket() {
		super();
	}
	byte[] hashValue;

	@Override
	public void endMsg(Pain00100102ConSepade.Msg msg) {
		HashSHA256 hashValue = msg.getHashValue();
		if (hashValue!=null)
			this.hashValue = HexTool.fromHex(hashValue.getValue());	
	}
	
	@Override
	public void appendMost(ResourceBundle t, Locale locale, StringBuilder stringBuilder) {
		super.appendMost(t, locale, stringBuilder);
		if (hashValue!=null) {
			byte[] b = new byte[1];
			String sHashValue = t.getString("HASH_VALUE");
			stringBuilder.append(sHashValue);
			// Writes eight bytes per line, separated by spaces, and indents later lines as wide as
			// the HASH_VALUE label; a 32-byte hash gives four aligned lines.
			for (int i=0; i<hashValue.length; i++) {
				if (i%8==0) {
					if (i > 0) {
						stringBuilder.append("\r\n");
						for (int j=sHashValue.length(); j>0;j--)
							stringBuilder.append(' ');
					} 
				} else 
					stringBuilder.append(' ');
				b[0] = hashValue[i];
				stringBuilder.append(HexTool.toHex(b));
			}
			stringBuilder.append("\r\n");
		}
	}
}
