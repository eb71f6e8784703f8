package de.garvovio.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * A generic variant of the cipher input stream of the Java platform that
 * works on the pluggable {@link Cipher} interface instead of the platform's
 * own cipher class.
 */
public class CipherInputStream extends InputStream {
	private Cipher cipher;
	private final InputStream in;
	final byte[] one_byte = new byte[1];
	/**
	 * null means nothing has been decrypted yet. Otherwise it is the current decrypted chunk, and
	 * pendingPos is the next unread index.
	 */
	byte[] pending = null;
	int pendingPos;
	boolean eof = false;

	public CipherInputStream(Cipher cipher, InputStream in) {
		this.cipher = cipher;
		this.in = in;
	}

	public int read() throws java.io.IOException {
		int rlen = read(one_byte, 0, 1);

		// Returns -1 at the end, otherwise the byte as 0..255.
		if (rlen != 1) return rlen;
		return one_byte[0] & 0xff;
	}

	public int read(byte obuf[], int ooff, int olen) throws java.io.IOException {
		if (eof) return -1;
		// Try to fill the pending buffer if there's no data in the buffer.
		if (pending == null) {
			// A 128-byte array here also serves as the first read buffer, because fillPending
			// reuses pending as input when it is at least 128 bytes.
			pending = new byte[128];
			if (!fillPending()) return -1;
		}

		int size = 0;
		while (olen > 0) {
			int dsize = pending.length - pendingPos;
			// Strictly less: when the request exactly empties the chunk, the next chunk is
			// fetched, which may block on the source.
			if (olen < dsize) {
				System.arraycopy(pending, pendingPos, obuf, ooff, olen);
				pendingPos += olen;
				size += olen;
				return size;
			}
			System.arraycopy(pending, pendingPos, obuf, ooff, dsize);
			ooff += dsize;
			olen -= dsize;
			size += dsize;

			// Returns the partial count at the end of data, and -1 only if nothing was copied.
			if (!fillPending()) return size > 0 ? size : -1;
		}
		return size;
	}

	public int available() throws java.io.IOException {
		if (eof) return 0;

		// Counts raw input not yet decrypted plus decrypted bytes still buffered.
		int res = in.available();
		if (pending != null) res += pending.length - pendingPos;

		return res;
	}

	private boolean fillPending() throws IOException {
		if (cipher == null) {
			eof = true;
			return false;
		}
		byte[] ibuf = pending.length < 128 ? new byte[128] : pending;
		pendingPos = 0;

		// Read until the cipher produces output; at the end of the input the
		// remaining data is taken from doFinal().
		int rlen;
		// update may return null while it buffers less than a block, so reading continues until
		// output appears.
		while ((rlen = in.read(ibuf)) >= 0) {
			pending = cipher.update(ibuf, 0, rlen);
			if (pending != null) { return true; }
		}
		try {
			pending = cipher.doFinal();
		}
		catch(GeneralSecurityException e) {
			// The state is cleared so that later reads return -1 instead of retrying doFinal.
			pending = null;
			cipher = null;
			eof = true;
			final IOException ioe = new IOException(e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
		// After doFinal the cipher is dropped, so later fills report the end. A null final chunk
		// sets eof.
		cipher = null;
		return !(eof = (pending == null));
	}

	/**
	 * Closes the input stream handled by this object.
	 */
	public void close() throws java.io.IOException {
		in.close();
	}
}
