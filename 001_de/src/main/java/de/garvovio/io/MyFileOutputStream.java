/*
 * Defers creating the file until the first write, so a stream closed or flushed without any write
 * leaves no file; later writes reuse the same FileOutputStream.
 */
package de.garvovio.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * a file output stream that opens the file as soon as a real write to disk shall be made.
 */
public class MyFileOutputStream extends OutputStream {

	private FileOutputStream fout = null;
	private File out = null;

	public MyFileOutputStream(final File out) {
		this.out = out;
	}

	@Override
	public void close() throws IOException {
		if (fout != null)
			fout.close();
	}

	@Override
	public void flush() throws IOException {
		if (fout != null)
			fout.flush();
	}

	@Override
	public void write(final byte[] b, final int off, final int len) throws IOException {
		// Only this overload also creates missing parent directories before opening the file.
		if (fout == null) {

			if (out.getParentFile() != null)
				out.getParentFile().mkdirs();
			fout = new FileOutputStream(out);
		}
		fout.write(b, off, len);
	}

	@Override
	public void write(final byte[] b) throws IOException {
		if (fout == null)
			fout = new FileOutputStream(out);
		fout.write(b);
	}

	@Override
	public void write(final int b) throws IOException {
		if (fout == null)
			fout = new FileOutputStream(out);
		fout.write(b);
	}

}
