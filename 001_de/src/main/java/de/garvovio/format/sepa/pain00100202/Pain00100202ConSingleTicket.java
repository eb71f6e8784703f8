/*
 * Ticket that appends the stored hash, when set, to the wrapper's text: first the HASH_VALUE
 * label, then the bytes in hex.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.util.HexTool;

import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00100202ConSingleTicket extends CCTTicketWrapper {
	
	private static final long serialVersionUID = 1L;

	protected byte[] hashValue;
	
	@Override
	public void appendMost(ResourceBundle messages, Locale locale,
			StringBuilder sb) {
		super.appendMost(messages, locale, sb);
		if (hashValue != null) {
			// One-byte buffer, so each byte is converted to hex separately and spacing can go
			// between bytes.
			byte[] sc = new byte[1];
			String table = messages.getString("HASH_VALUE");
			sb.append(table);
			// eight bytes per line, continuation lines indented below the label
			for (int i = 0; i < hashValue.length; i++) {
				if (i % 8 == 0) {
					if (i > 0) {
						sb.append("\r\n");
						// Indents by the label's length so each new line of eight bytes starts
						// under the first; for example, 32 bytes give four lines.
						for (int j = table.length(); j > 0; j--) {
							sb.append(' ');
						}
					}
				} else {
					sb.append(' ');
				}
				sc[0] = hashValue[i];
				String s = HexTool.toHex(sc);
				sb.append(s);
			}
			sb.append("\r\n");
		}
	}
	
	public byte[] getHashValue() {
		return hashValue;
	}
	
}
