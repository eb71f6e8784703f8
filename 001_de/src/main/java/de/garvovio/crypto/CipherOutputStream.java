package de.garvovio.crypto;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * A generic variant of the cipher output stream of the Java platform that
 * works on the pluggable {@link Cipher} interface instead of the platform's
 * own cipher class.
 */
public class CipherOutputStream extends OutputStream {

	private final OutputStream out;
	private Cipher cipher;
	private final byte[] one_byte = new byte[1];

	public CipherOutputStream(Cipher cipher, OutputStream out) {
		this.cipher = cipher;
		this.out = out;
	}

	public void write(int c) throws IOException {
		one_byte[0] = (byte) c;
		write(one_byte, 0, 1);
	}

	/**
	 * doFinal runs only once, because the cipher is set to null. The underlying stream is closed
	 * even when doFinal fails, and that failure is thrown afterwards.
	 */
	public void close() throws IOException {
		IOException failure = null;
		if (cipher != null) {
			try {
				byte[] entry = cipher.doFinal();
				if (entry != null) {
					out.write(entry);
				}
			}
			catch(GeneralSecurityException e) {
				failure = new IOException(e.getMessage());
				failure.initCause(e);
			}
			finally {
				cipher = null;
			}
		}
		out.close();
		if (failure != null) {
			throw failure;
		}
	}

	public void write(byte[] b, int off, int len) throws IOException {
		// update may buffer a partial block and return null, and then nothing is written yet.
		byte[] entry = cipher.update(b, off, len);
		if (entry != null) {
			out.write(entry);
		}
	}
}
