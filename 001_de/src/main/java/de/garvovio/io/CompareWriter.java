package de.garvovio.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Writes nothing. It compares the written text line by line with an existing file and throws
 * ComparisonFailedException at the first differing line.
 */
public class CompareWriter extends Writer {
	private final String CR = "\r";
	private final String LF = "\n";
	private static final String UTF8 = "UTF-8";
	private static final byte[] UTF8_BOM = { (byte)0xef, (byte)0xbb, (byte)0xbf };
	private final InputStream inStream;
	private final BufferedReader inputReader;
	private long currentLineNumber = 0;
	private final long[] linesToBeIgnored;
	private int lineIgnoreIndex = 0;
	private String currentOutput = "";
	private String currentInputLine;
	private String compareFileName;

	/**
	 * Writer to compare files output and already present versions on disk.
	 * @param compareFile file to compare with the output of this writer
	 * @param charset Charset used al well in {@code compareFile} as in this Writer (null for default charset)
	 * @param linesToBeIgnored Lines to skip
	 * @throws IOException I/O exception
	 */
	public CompareWriter(File compareFile, Charset charset, long [] linesToBeIgnored) throws IOException {
		Charset cs = charset == null? Charset.defaultCharset() : charset;
		if (UTF8.equals(cs.name())) {
			// Capacity 3 allows the three probed bytes to be pushed back when they are not a BOM,
			// so a leading UTF-8 BOM is skipped only when present.
			inStream = new PushbackInputStream(new FileInputStream(compareFile), 3);
			byte [] window = new byte[3];
			((PushbackInputStream)inStream).read(window, 0, window.length);
			if (!Arrays.equals(UTF8_BOM, window)) {
				((PushbackInputStream)inStream).unread(window);
			}
		} else {
			inStream = new FileInputStream(compareFile);
		}
		inputReader = new BufferedReader(new InputStreamReader(inStream, cs.name()));
		// Null or empty becomes {-1}. Line numbers start at 1, so -1 never matches and the index
		// stays valid.
		this.linesToBeIgnored = linesToBeIgnored==null||linesToBeIgnored.length==0? new long[] {-1} : linesToBeIgnored;
		this.compareFileName = compareFile.getName();
	}

	@Override
	public void write(String value) throws IOException {
		// The first compare line is read lazily on the first write.
		if (currentInputLine == null) {
			currentInputLine = inputReader.readLine();
		}
		// Text without a line break is buffered, so that lines are compared whole.
		if (!value.contains(CR) && !value.contains(LF)) {
			currentOutput += value;
			return;
		}
		Scanner scanner = new Scanner(currentOutput+value);
		currentOutput = "";
		while (scanner.hasNextLine()) {
			String nextLine = scanner.nextLine();
			currentLineNumber++;
			// Entries must be ascending. The index moves only on a match and then stays on the
			// last entry, so a number below the current entry is never reached.
			if (linesToBeIgnored[lineIgnoreIndex] == currentLineNumber) {
				lineIgnoreIndex = Math.min(lineIgnoreIndex+1, linesToBeIgnored.length-1);
			} else if (!nextLine.equals(currentInputLine)) {
				throw new ComparisonFailedException(compareFileName, currentInputLine, nextLine, currentLineNumber);
			}
			// An ignored line still consumes one line of the compare file.
			currentInputLine = inputReader.readLine();
		}
	}

	@Override
	public Writer append(char c) throws IOException {
		write(String.valueOf(c));
		return this;
	}

	@Override
	public Writer append(CharSequence csq, int start, int end)
			throws IOException {
		write(String.valueOf(csq.subSequence(start, end)));
		return this;
	}

	@Override
	public Writer append(CharSequence csq) throws IOException {
		write(String.valueOf(csq));
		return this;
	}

	@Override
	public void write(char[] cbuf) throws IOException {
		write(String.valueOf(cbuf));
	}

	@Override
	public void write(String str, int off, int len) throws IOException {
		write(str.substring(off, off + len));
	}

	@Override
	public void flush() throws IOException {
		// nothing to do
	}

	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		write(String.valueOf(cbuf, off, len));
	}

	@Override
	public void close() throws IOException {
		// Buffered text without a final line break counts as one more line.
		currentLineNumber++;
		try {
			if (currentOutput.length() > 0) {
				if (!currentOutput.equals(currentInputLine)) {
					if (linesToBeIgnored[lineIgnoreIndex] == currentLineNumber) {
						// ok
					} else if (!currentOutput.equals(currentInputLine)) {
						throw new ComparisonFailedException(compareFileName, currentInputLine, currentOutput, currentLineNumber);
					}
				}
			} else if (currentInputLine != null) {
				throw new ComparisonFailedException(compareFileName, currentInputLine, null, currentLineNumber);
			}
		} finally {
			// Both streams are closed even when the comparison fails. Close errors are swallowed
			// so that the comparison exception propagates.
			try {
				inStream.close();
			} catch (Exception ignore) {
				// ignore
			}
			try {
				inputReader.close();
			} catch (Exception ignore) {
				// ignore
			}
		}
	}

	/**
	 * Creates a new writer. If the file already exists, a {@link CompareWriter} is created,
	 * otherwise an {@link OutputStreamWriter}
	 * @param file File to test for an already existing one
	 * @param charset output charset
	 * @param linesToBeIgnored Lines to skip in comparison (if any)
	 * @return new writer
	 * @throws IOException I/O exception
	 */
	public static Writer create(File file, Charset charset, long [] linesToBeIgnored) throws IOException {
		// An existing file is compared, not overwritten. A new UTF-8 file gets the BOM that the
		// constructor skips when reading.
		Charset cs = charset == null? Charset.defaultCharset() : charset;
		if (file.exists()) {
			return new CompareWriter(file, cs, linesToBeIgnored);
		}
		OutputStream out = new FileOutputStream(file);
		if (UTF8.equals(cs.name())) {
			out.write(UTF8_BOM);
		}
		return new OutputStreamWriter(out, cs);
	}
}
