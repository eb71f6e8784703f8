package de.garvovio.io;

/**
 * Indicates that the byte stream does not match the content of an already existing file.
 */
public class ComparisonFailedException extends RuntimeException {
	/**
	 * Unchecked, so it passes through Writer and OutputStream methods that declare only
	 * IOException.
	 */
	private static final long serialVersionUID = 1L;
	private static final String END_OF_FILE = "<EOF>";

	/**
	 * Byte offset in byte mode; 1-based line number in line mode.
	 */
	public final long position;
	/**
	 * In byte mode -1 means end of stream. In line mode both byte fields are always -1.
	 */
	public final int inputByte;
	public final int outputByte;
	public final String expectedLine;
	public final String givenLine;
	private final boolean isByteMode;
	private final String hint;

	/**
	 * Exception raised when the writing does not output the content expected.
	 * @param position Position in the output where the write fails
	 * @param inputByte Expected input
	 * @param outputByte Given output
	 */
	public ComparisonFailedException(long position, int inputByte, int outputByte) {
		this.position = position;
		this.inputByte = inputByte;
		this.outputByte = outputByte;
		this.expectedLine = null;
		this.givenLine = null;
		this.isByteMode = true;
		this.hint = null;
	}

	/**
	 * Exception raised when writing line by line does not match a given file.
	 * @param hint File name and/or path hint
	 * @param expectedLine Expected line of output
	 * @param givenLine Given (and wrong) line as output
	 * @param position Position of the line in the output file
	 */
	public ComparisonFailedException(String hint, String expectedLine, String givenLine, long position) {
		this.hint = hint;
		this.position = position;
		this.inputByte = -1;
		this.outputByte = -1;
		// Null means that side had ended, shown as <EOF>.
		this.expectedLine = expectedLine == null? END_OF_FILE : expectedLine;
		this.givenLine = givenLine == null? END_OF_FILE : givenLine;
		this.isByteMode = false;
	}

	@Override
	public String getMessage() {
		// Example in byte mode: "Write attempt for 65 at position 3, was expecting 66." Example in
		// line mode: "File: a.txt, Line 5: Write attempt for:\nfoo\nExpected was:\nbar".
		return isByteMode?
				"Write attempt for "+outputByte+" at position "+position+", was expecting "+inputByte+"."
		:
			((hint == null? "" : "File: "+hint+", ") + "Line "+position+": Write attempt for:\n" + givenLine + "\nExpected was:\n"+expectedLine);
	}
}
