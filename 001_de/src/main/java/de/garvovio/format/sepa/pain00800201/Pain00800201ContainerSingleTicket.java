/*
 * Extends the pain.008 ticket text with the hash declared in the container, printed as hex bytes
 * under a localized title.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.util.HexTool;

import java.util.Locale;
import java.util.ResourceBundle;

public class Pain00800201ContainerSingleTicket extends Pain00800201Ticket {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by the container ticket handler when it reads the document's hash; null leaves the hash
	 * section out.
	 */
	byte[] hashValue;
	
	@Override
	public void appendMost(ResourceBundle r, Locale locale, StringBuilder buf) {

		super.appendMost(r, locale, buf);
		if ( hashValue != null) {
			byte[] singleHash = new byte[1];			
			String hashTitle = r.getString("HASH_VALUE");			
			buf.append( hashTitle);
			
			// Bytes are printed space-separated, eight per line. Each later line starts with CRLF
			// and as many spaces as the title is long, so it lines up under the first; for
			// example, 20 bytes give lines of 8, 8 and 4.
			for ( int i = 0; i < hashValue.length; i ++) {
				
				if ( i % 8 == 0) {
					if ( i > 0) {
						buf.append( "\r\n");
						for ( int j = hashTitle.length(); j > 0; j --)
							buf.append( ' ');
					}
				}
				else
					buf.append( ' ');
				singleHash[0] = hashValue[ i];
				buf.append( HexTool.toHex( singleHash));
			}
			buf.append( "\r\n");
		}
	}

	public byte[] getHashValue() {
		return hashValue;
	}
}
