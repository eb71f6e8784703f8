/*
 * Renders one document inside a container the same way a CDxTicket does, then adds a line with the
 * given hash value when one is present.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.HexTool;

public class CDxContainerSingleTicket extends CDxTicket {

        private static final long serialVersionUID = 1L;

        private byte[] hashValue;

        /**
         * A null hashValue means no hash line is written; the array reference is stored as passed.
         */
        public CDxContainerSingleTicket(byte[] hashValue) {
                super();
                this.hashValue = hashValue;
        }

        @Override
        public void append(AbstractDisplayMessage adm) {

                super.append(adm);

                // Writes the label padded to adm.keyWidth, then the hash bytes in hex, eight per
                // line and separated by spaces. Continuation lines are indented by keyWidth + 7
                // spaces, the five leading spaces plus ": ", so the bytes line up in columns. A
                // 20-byte hash gives lines of 8, 8 and 4 bytes.
                if (hashValue != null) {

                        byte b[] = new byte[1];
                        String s = adm.bundle.getString("HASH_VALUE");
                        adm.buffer.append("     ").append(s);
                        int i = s.length();
                        // A label longer than keyWidth gets no padding, so its first line of bytes
                        // starts further right than the continuation lines.
                        while (i++ < adm.keyWidth)
                                adm.buffer.append(' ');
                        adm.buffer.append(": ");
                        for (i = 0; i < hashValue.length; i++) {
                                if (i % 8 == 0) {
                                        if (i > 0) {
                                                adm.buffer.append("\r\n");
                                                for (int j = adm.keyWidth + 7; j > 0; j--)
                                                        adm.buffer.append(' ');
                                        }
                                }
                                else
                                {
                                        adm.buffer.append(' ');
                                }
                                b[0] = hashValue[i];
                                adm.buffer.append(HexTool.toHex(b));
                        }
                        adm.buffer.append("\r\n");

                }

        }

        public byte[] getHashValue() {
                return hashValue;
        }


}
