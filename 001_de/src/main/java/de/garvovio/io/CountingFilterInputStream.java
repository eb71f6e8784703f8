/*
 * Counts the bytes actually delivered from the wrapped stream. End-of-stream results add nothing,
 * and bytes passed over by skip are not counted.
 */
package de.garvovio.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream counting the input
 */
public class CountingFilterInputStream extends FilterInputStream {
	long countRead = 0;

	public CountingFilterInputStream(InputStream in) {
		super(in);
	}

	@Override
	public int read() throws IOException {
		int n = super.read();
		if (n >= 0) {
			countRead++;
		}
		return n;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// The superclass's read(byte[]) routes here, so whole-array reads are counted too.
		int n = super.read(b, off, len);
		if (n >= 0) {
			countRead += n;
		}
		return n;
	}

	/**
	 * @return Number of bytes read
	 */
	public long getCountRead() {
		return countRead;
	}

}
