package de.garvovio.io;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 *
 * Iterates over an Array or a collection of File and Files to be read.
 *
 */
public class IteratingFileInputStream extends InputStream {

	/**
	 * How many bytes are available until next file will be opened. If this value is negative we couldn't know it (i.e.
	 * We read complete file.
	 */
	protected long available;

	/**
	 * Index into files; -1 until the constructor opens the first file.
	 */
	int nowOpenIndex = -1;
	InputStream nowOpen = null;
	final Iterator<File> iterator;
	final File[] files;

	/**
	 * Reads from an array of Files.
	 */
	public IteratingFileInputStream(final File files[]) throws IOException {
		// The first file is opened here, so a file that cannot be opened fails the constructor.
		this.files = files;
		this.iterator = null;
		openNextFile();
	}

	/**
	 * Reads from an Iterator that may return null meaning it has no more files.
	 */
	public IteratingFileInputStream(final Iterator<File> iterator) throws IOException {
		files = null;
		this.iterator = iterator;
		openNextFile();
	}

	@Override
	public int read() throws IOException {
		int ret = -1;
		// Skips files whose byte range is already used up.
		while (nowOpen != null && available == 0)
			openNextFile();

		// At the end of one file the next is opened; -1 is returned only when no file is left.
		while (nowOpen != null && (ret = nowOpen.read()) < 0)
			openNextFile();

		// A negative count only grows more negative, so it never reaches the 0 that forces a
		// switch.
		available--;
		return ret;
	}

	@Override
	public int read(final byte[] buf, final int off, int len) throws IOException {
		int ret = -1;
		while (nowOpen != null && available == 0)
			openNextFile();

		// Keeps a read inside a truncated file's range; the cast is exact because available < len.
		if (available > 0 && available < len)
			len = (int) available;

		while (nowOpen != null && (ret = nowOpen.read(buf, off, len)) < 0)
			openNextFile();

		available -= ret;

		return ret;
	}

	@Override
	public void close() throws IOException {
		if (nowOpen != null) {
			nowOpen.close();
			nowOpen = null;
		}
	}

	private void openNextFile() throws IOException {
		if (nowOpen != null)
			nowOpen.close();

		if (files != null) {
			nowOpenIndex++;

			if (nowOpenIndex >= files.length)
				nowOpen = null;
			else
				nowOpen = openFile(files[nowOpenIndex]);
		} else {
			// The iterator signals its end by returning null.
			final File f = iterator.next();
			if (f != null)
				nowOpen = openFile(f);
			else
				nowOpen = null;
		}
	}

	protected InputStream openFile(final File file) throws IOException {
		final FileInputStream fis = new FileInputStream(file);
		if (file instanceof TruncatedFile) {
			final TruncatedFile tf = (TruncatedFile) file;
			// available ends as readTill - skip, e.g. skip 100 and readTill 500 leave 400 bytes.
			available = tf.readTill;
			if (tf.skip > 0) {
				try {
					fis.skip(tf.skip);
				} catch (final IOException e) {
					// The stream is closed before rethrowing so a failed skip does not leave the
					// file open.
					SystemUtils.close(fis);
					throw e;
				}
				available -= tf.skip;
			}
		} else
			available = -1;

		return fis;
	}

	/**
	 * A File with absolute boundaries.
	 */
	public static class TruncatedFile extends File {
		private static final long serialVersionUID = 1L;
		final long skip;
		final long readTill;

		/**
		 * Creates a File instance that may skip <code>skip</code> bytes at the beginning and reads only <code>
		 * readTill - skip</code> bytes of file.
		 *
		 * @param file base file
		 * @param skip number of bytes to start from
		 * @param readTill read no further than till this position
		 *
		 * @note {@link #length()} returns <code>readTill-skip</code>
		 */
		public TruncatedFile(final File file, final long skip, final long readTill) {
			super(file.getAbsolutePath());

			if (skip < 0)
				throw new IllegalArgumentException("Skip must not be negative");

			if (skip > readTill)
				throw new IllegalArgumentException("Skip=" + skip + " bigger than readTill=" + readTill);

			this.skip = skip;
			this.readTill = readTill;
		}

		@Override
		public long length() {
			return readTill - skip;
		}

	}
}
