/*
 * Checks written bytes against an expected input stream, one byte per write, and throws
 * ComparisonFailedException with the byte position at the first difference. close then requires
 * the expected stream to be exhausted as well. The create methods return such a checker when the
 * file exists and a plain file output otherwise, so callers either verify the file or produce it.
 */
package de.garvovio.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * OutputStream verifying that its writes match the content of another stream.
 */
public class ComparingOutputStream extends OutputStream {
	final InputStream is;
	long pos = 0;

	public ComparingOutputStream(InputStream is) {
		this.is = is;
	}

	@Override
	public void write(int b) throws IOException {
		int read = is.read();
		if (read != (b & 0xFF)) {
			// read is -1 here when the expected content is shorter than the output.
			throw new ComparisonFailedException(pos, read, b);
		}
		pos++;
	}

	@Override
	public void close() throws IOException {
		// pos -1 marks an already-closed stream, so a second close does nothing.
		if (pos < 0) {
			return;
		}
		int read = is.read();
		if (read != -1) {
			throw new ComparisonFailedException(pos, read, -1);
		}
		pos = -1;
		is.close();
	}

	public static OutputStream create(File file) throws IOException {
		if (file.exists()) {
			return new ComparingOutputStream (Files.newInputStream(file.toPath()));
		}
		return Files.newOutputStream(file.toPath());
	}

	/**
	 * Feeds the comparator one decoded char value per read instead of raw file bytes.
	 */
	private static class ReadingInputStream extends InputStream {
		private final InputStreamReader isr;

		ReadingInputStream(InputStreamReader isr) {
			this.isr = isr;
		}

		@Override
		public int read() throws IOException {
			return this.isr.read();
		}
	}

	public static OutputStream create(File file, Charset forName) throws IOException {
		if (file.exists()) {
			InputStream is = Files.newInputStream(file.toPath());
			InputStreamReader isr = new InputStreamReader(is, forName);
			return new ComparingOutputStream(new ReadingInputStream(isr));
		}
		return Files.newOutputStream(file.toPath());
	}

	/**
	 * Each byte of newInput is checked against expected as it is copied.
	 */
	public static void compare(InputStream expected, InputStream newInput) throws IOException {
		Streams.copy(newInput, new ComparingOutputStream(expected));
	}
}
