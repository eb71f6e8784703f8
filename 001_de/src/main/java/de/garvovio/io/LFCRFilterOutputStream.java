/*
 * Hands ByteFilterOutputStream the target stream and the bytes CR and LF.
 */
package de.garvovio.io;

import java.io.OutputStream;

public class LFCRFilterOutputStream extends ByteFilterOutputStream {

	public LFCRFilterOutputStream(final OutputStream out) {
		super(out, new byte[] { '\r', '\n' });
	}

}
