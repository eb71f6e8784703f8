package de.garvovio.format.hu;

import de.garvovio.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

/**
 * Parser for Hungarian files of grouped payments. The data written to this
 * stream is split into lines at CR; each line is passed to the listener as a
 * header, a payment or the closing record.
 */
public class GroupedExtractor extends OutputStream {

	private static final boolean LAZY_BUGZILLA6539 = true;

	/**
	 * Single-byte Latin-2 charset used for all text fields, so byte offsets and character offsets
	 * are the same.
	 */
	final static Charset ENCODING = Charset.forName("ISO-8859-2");
	private static final Pattern GROUPED_PAYMENT_ID_PATTERN = Pattern.compile("A\\d{8}(T...)?");

	/**
	 * Holds the bytes of the current line without CR or LF; it is reset after each processed line.
	 */
	private ByteArrayOutputStream bout = new ByteArrayOutputStream();
	/**
	 * Only 1, 2 and 4 are ever set: 1 before the header, 2 while payments are read, and 4 after
	 * the closing record.
	 */
	private int block = 1; // value from 1..4
	private GroupedListener listener;
	/**
	 * 1-based number of the line being buffered; it is passed with every error.
	 */
	private int lineNumber = 1;
	private Boolean csa;

	String unusedText;

	/**
	 * Sum of the amounts and count of the payment records passed on so far.
	 */
	long totalAmount = 0;
	int numberOfPayments = 0;

	public GroupedExtractor(GroupedListener listener, Boolean csa) {
		this.listener = listener;
		this.csa = csa;
	}

	/**
	 * fatalError throws, so no step after a failed check runs and the buffer is not reset.
	 */
	private void notifyListener() throws InvalidFileException {
		// After the closing record, any non-empty line is an error and empty lines are ignored.
		if (block == 4)
		{
			if (bout.size() > 0)
				fatalError(ErrorCode.NO_MORE_DATA_EXPECTED);
			return;
		}

		byte[] data = bout.toByteArray();
		// Two bytes are needed for the record type, so an empty line between two CRs fails here.
		if (data.length < 2)
			fatalError(ErrorCode.WRONG_BLOCK_LENGTH, "24");
		// Turns two ASCII digits into an int: '0','2' gives 480 + 50 - 528 = 2.
		int type = data[0] * 10 + data[1] - '0' * 11;
		if (lineNumber == 1) {
			if (type != 1) {
				fatalError(ErrorCode.CONSTANT_EXPECTED, "F210", "01");
			}
			if (data.length < 64) {
				fatalError(ErrorCode.WRONG_BLOCK_LENGTH, "174");
			}
			// The header needs at least 64 bytes before it is wrapped and passed on.
			block = 2;
			listener.handleHeader(new GroupedHeader(data));
		} else if (block == 2) {
			// Azonosito = '03'
			if (lineNumber > 2 && type == 3) {
				block = 4;
			} else {
				if (type != 2) {
					fatalError(ErrorCode.CONSTANT_EXPECTED, "T210", "02");
				}
				if (data.length < 179) {
					fatalError(ErrorCode.WRONG_BLOCK_LENGTH, "249");
				}
				// The amount is the 10 digits at offset 16, e.g. "0000012345" gives 12345.
				long number = getNumber(data, "T213", 16, 10);
				@SuppressWarnings("unused")
				long paymentDate = getNumber(data, "T214.1", 26, 8);
				// toByteArray returns a new array, so the payment keeps its own bytes after the
				// buffer is reset.
				listener.handlePayment(new GroupedPayment(data, number));
				totalAmount += number;
				numberOfPayments++;
			}
		}
		bout.reset();
	}

	private void checkConstant(byte[] data, String fieldName, String expected,
			int offset) throws InvalidFileException {
		if (expected.equals(StringUtils.toString(data, offset, expected
				.length(), ENCODING)))
			return;
		listener.handleError(lineNumber, ErrorCode.CONSTANT_EXPECTED,
				fieldName, expected);
	}

	/**
	 * Reads len ASCII digits from offset; at the first non-digit it reports INVALID_VALUE to the
	 * listener and returns -1.
	 */
	private long getNumber(byte[] data, String name, int offset, int len)
			throws InvalidFileException {
		long x = 0;
		while (len > 0) {
			int digit = data[offset] - '0';
			if (digit < 0 || digit > 9) {
				listener.handleError(lineNumber, ErrorCode.INVALID_VALUE, name);
				return -1;
			}
			x = x * 10 + digit;
			--len;
			++offset;
		}
		return x;
	}

	private boolean checkAccount(byte[] data, String name, int offset)
			throws InvalidFileException {
		int len = 16;
		int p;
		if (data[offset + 8] == ' ') {
			for (p = 9; p < 16; ++p) {
				if (data[offset + p] != ' ') {
					listener.handleError(lineNumber,
							ErrorCode.INVALID_VALUE, name);
					return false;
				}
			}
			len = 8;
		}
		while (len-- > 0) {
			byte b = data[offset++];
			if (b < '0' || b > '9') {
				listener.handleError(lineNumber,
						ErrorCode.INVALID_VALUE, name);
				return false;
			}
		}
		return true;
	}

	private void checkMissing(byte[] data, String name, int offset, int len)
			throws InvalidFileException {
		int p = offset;
		while (len > 0) {
			if (data[p] != ' ')
				return;
			++p;
			--len;
		}
		listener.handleError(lineNumber, ErrorCode.MISSING_VALUE, name);
	}

	/**
	 * Decodes a fixed-width field and trims trailing blanks; the getters of GroupedHeader and
	 * GroupedPayment read their fields through it.
	 */
	static String getString(byte[] data, int offset, int len) {
		return StringUtils.trimRight(StringUtils.toString(data,
				offset, len, ENCODING));
	}

	private void checkYYYYMMDD(byte[] data, int startPosition, String name)
			throws InvalidFileException {
		String s = StringUtils.toString(data, startPosition, 8,
				ENCODING);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		try {
			sdf.parse(s);
		} catch (ParseException e) {
			listener.handleError(lineNumber, ErrorCode.INVALID_VALUE, name);
			return;
		}
	}

	@Override
	public void write(int b) throws IOException {
		// CR ends a line, and the counter advances only after the line is handled, so any error
		// carries the number of that line.
		if (b == '\r') {
			notifyListener();
			++lineNumber;
		}
		// LF is dropped, so both CRLF and CR endings work, but LF alone does not split lines.
		if (b != '\r' && b != '\n')
			bout.write(b);
	}

	@Override
	public void close() throws IOException {
		// A last line without a trailing CR is processed here.
		if (bout.size() > 0)
			notifyListener();
		// Ending before a 03 record, for example right after the header, fails as a missing
		// closing record.
		if (block != 4)
			fatalError(ErrorCode.CONSTANT_EXPECTED, "Z210", "03");
	}

	/**
	 * Reports the error to the listener first and then throws with a message in the default
	 * locale; the listener may already throw on its own.
	 */
	private void fatalError(ErrorCode ec, String... args)
			throws InvalidFileException {
		listener.handleError(lineNumber, ec, args);
		throw new InvalidFileException(toString(Locale.getDefault(),
				lineNumber, ec, args), lineNumber, ec, args);
	}

	/**
	 * Looks up the text for the error code in the ErrorCode resource bundle and fills in args,
	 * then wraps it in the envelope text with the line number as the first argument and the
	 * message as the second.
	 */
	public static String toString(Locale locale,
			int lineNumber, ErrorCode ec, String... args) {
		ResourceBundle messages = ResourceBundle.getBundle(ErrorCode.class
				.getName(), locale);
		String s = messages.getString(ec.name());
		if (args != null && args.length >= 0)
			s = MessageFormat.format(s, (Object[]) args);
		s = MessageFormat.format(messages.getString("envelope"),
				Integer.toString(lineNumber), s);
		return s;
	}

}
