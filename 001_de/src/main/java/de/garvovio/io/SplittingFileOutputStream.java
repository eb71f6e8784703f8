package de.garvovio.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits all incoming bytes in a new own file.
 * The {@link #closeCurrentFile()} command closes the current output; the next write creates a new one.
 */
public class SplittingFileOutputStream extends OutputStream {
	
	/**
	 * Every file opened so far, in creation order; the files are never deleted here.
	 */
	private final List<File> createdFiles = new ArrayList<>();
	
	private final File outputDirectory;
	private final String filenamePrefix;
	private final String filenameSuffix;
	
	private OutputStream target;
	
	public SplittingFileOutputStream(final File outputDirectory, final String filenamePrefix, final String filenameSuffix) {
		this.outputDirectory = outputDirectory;
		this.filenamePrefix = filenamePrefix;
		this.filenameSuffix = filenameSuffix;
	}

	/**
	 * Writes a single byte to underlying output stream.
	 */
	@Override
	public void write(final int b) throws IOException {
		getTarget().write(b);
	}

	/**
	 * Writes array to underlying output stream.
	 */
	@Override
	public void write(final byte[] buf) throws IOException {
		// Empty writes are skipped so they never create an empty file.
		if (buf != null && buf.length > 0)
			getTarget().write(buf);
	}

	/**
	 * Writes array to underlying output stream.
	 */
	@Override
	public void write(final byte[] buf, final int off, final int len) throws IOException {
		if (buf != null && buf.length > 0 && len > 0)
			getTarget().write(buf, off, len);
	}
		
	/**
	 * Flushes underlying output stream.
	 */
	@Override
	public void flush() throws IOException {
		if (target != null)
			target.flush();
	}

	/**
	 * Closes the underlying target stream (if exists one).
	 */
	@Override
	public void close() throws IOException {
		if (target != null) {
			target.close();
			target = null;
		}
	}
	
	/**
	 * Closes the current file synchronously.
	 * The next call to one of the write-methods opens a new one.
	 *
	 * @throws IOException If the close operation produced an error
	 */
	public final void closeCurrentFile() throws IOException {
		// Flushes and closes so the file is complete once this returns; a later write opens a new
		// file.
		if (target != null) {
			target.flush();
			target.close();
			target = null;
		}
	}

	public final File[] getCreatedFiles() {
		// Returns a new array, so changing it does not touch the list.
		return createdFiles.toArray(new File[createdFiles.size()]);		
	}
	
	public final int getNumberOfCreatedFiles() {
		return createdFiles.size();
	}

	private OutputStream getTarget() throws IOException {
		if (target == null) {
			// createTempFile picks a unique name from prefix and suffix and creates the file; the
			// prefix must have at least three characters.
			final File file = File.createTempFile(filenamePrefix, filenameSuffix, outputDirectory);
			target = new FileOutputStream(file);
			createdFiles.add(file);
		}
		return target;
	}
}
