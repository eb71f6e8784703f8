package de.garvovio.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * An input stream that can be <b>NOT</b> closed.
 *
 */
public class NoCloseInputStream extends FilterInputStream {
	public NoCloseInputStream(final InputStream in) {
		super(in);
	}

	/**
	 * The wrapped stream stays open; the caller remains its owner.
	 */
	@Override
	public void close() throws IOException {}
}
