/*
 * Extends the direct debit ticket so that it covers one container message. endMsg records the
 * message's hash, decoded from hex, and appendMost adds it after the inherited lines as hex bytes,
 * eight per line.
 */
package de.garvovio.format.sepa;

public class Pain00800101ConSingleTicket extends Pain00800101Ticket implements Pain00800101ConListener {
	private static final long serialVersionUID = 1L;

	byte[] hashValue;
	
	Pain00800101ConSingleTicket() {
	}
	
	public void endMsg(Pain00800101ConSepade.Msg msg) {
		HashSHA256 h = msg.getHashValue();
		if(h != null) {
			hashValue = de.garvovio.util.HexTool.fromHex(h.getValue());
		}
	}

	public void appendMost(java.util.ResourceBundle bundle,java.util.Locale locale, StringBuilder builder) {
		super.appendMost(bundle,locale,builder);
		if(hashValue != null) {
			java.lang.String p = bundle.getString("HASH_VALUE");
			builder.append(p);
			// A reused one-byte buffer turns each byte into one hex pair. A 32-byte hash, for
			// example, prints as four lines of eight pairs.
			byte[] buf = new byte[1];
			// eight hex bytes per line, following lines indented below the label
			for (int i = 0; i < hashValue.length; i++) {
				if(i % 8 == 0) {
					if(i > 0) {
						builder.append("\r\n");
						// Continuation lines are indented by the label's length, so the hex
						// columns line up under the first line.
						for(int j=p.length();j > 0; --j) {
							builder.append(' ');
						}
					}
				} else {
					builder.append(' ');
				}
				buf[0] = hashValue[i];
				builder.append(de.garvovio.util.HexTool.toHex(buf));
			}
			builder.append("\r\n");
		}
	}

}
