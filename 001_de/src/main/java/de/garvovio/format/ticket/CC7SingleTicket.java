/*
 * Extends a debit reversal ticket with the hash value given for it in the container and, when one
 * is present, prints it after the normal output. The hash appears as hex bytes under a label
 * aligned with the other keys.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.HexTool;

public class CC7SingleTicket extends C07Ticket {
    private static final long serialVersionUID = 1L;
    private byte[] hashValue;
    
    public CC7SingleTicket(byte[] hashValue) {
        this.hashValue = hashValue;
    }

	@Override
	public void append(AbstractDisplayMessage that) {
		super.append(that);
                
                // append hash value
                if(hashValue != null) {
                    byte[] single = new byte[1];
                    String label = that.bundle.getString("HASH_VALUE");
                    that.buffer.append("     ").append(label);
                    int i;
                    // Pads the label up to keyWidth, e.g. a 10-character label with keyWidth 14
                    // gets 4 spaces, so the colon lines up with the other keys.
                    for (i = label.length(); i++ < that.keyWidth; that.buffer.append(' '));
                    that.buffer.append(": ");
                    // eight bytes per line, continuation lines indented below the value
                    for (i = 0; i < hashValue.length; i++) {
                        // Bytes are printed eight per line and separated by spaces, so a 32-byte
                        // hash fills four lines.
                        if (i % 8 == 0) {
                            if (i > 0) {
                                that.buffer.append("\r\n");
                                // Five leading spaces, the key width and ": " add up to keyWidth +
                                // 7, which places continuation lines under the first byte.
                                int indent = that.keyWidth + 7;
                                while (indent-- > 0) {
                                    that.buffer.append(' ');
                                }
                            }
                        } else {
                            that.buffer.append(' ');
                        }
                        single[0] = hashValue[i];
                        // A one-byte array lets each byte be converted on its own, so the spacing
                        // between bytes can be controlled.
                        that.buffer.append(HexTool.toHex(single));
                    }

                    that.buffer.append("\r\n");
                }
	}

        public byte[] getHashValue() {
            return hashValue;
        }
}
