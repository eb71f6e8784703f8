/*
 * Thread that reads its stream to end of input, discarding the bytes, and prints the stack trace
 * of any IOException.
 */
package de.garvovio.io;

import java.io.IOException;
import java.io.InputStream;

public class NullGobbler extends Thread {

	private InputStream is;

	public NullGobbler(final InputStream inputstream) {
		is = inputstream;
	}

	@Override
	public void run() {
		try {
			final byte[] buffer = new byte[1024];
			while (is.read(buffer, 0, 1024) != -1);
		} catch (final IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
