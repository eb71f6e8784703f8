package de.garvovio.io;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * OutputStream to a File. The name for the File can contain an Date expression in form of %dxxxx%
 * where xxxx is a common Java Date specification. %h is replaced by the user's home directory, %t by the
 * temporary directory and %% by a percent sign. A new file is opened whenever the smallest date element
 * of the pattern changes.
 * <p>About directory delimiters: the pattern uses '/' to separate directories. This will be automatically replaced by
 * the System's file separator char.</p>
 */
public class DateFileOutputStream extends OutputStream {

	/** For each Calendar field the next smaller field to reset; 0 ends the chain. */
	private final static int[] RESET_NEXT = new int[] {
		0,// ERA: nothing to reset
		2,// YEAR: reset MONTH next
		5,// MONTH: reset DAY_OF_MONTH next
		7,// WEEK_OF_YEAR: reset DAY_OF_WEEK next
		7,// WEEK_OF_MONTH: reset DAY_OF_WEEK next
		11,// DAY_OF_MONTH: reset HOUR_OF_DAY next
		11,// DAY_OF_YEAR: reset HOUR_OF_DAY next
		11,// DAY_OF_WEEK: reset HOUR_OF_DAY next
		11,// DAY_OF_WEEK_IN_MONTH: reset HOUR_OF_DAY next
		10,// AM_PM: reset HOUR next
		12,// HOUR: reset MINUTE next
		12,// HOUR_OF_DAY: reset MINUTE next
		13,// MINUTE: reset SECOND next
		14,// SECOND: reset MILLISECOND next
		0// MILLISECOND: end of chain

	};

	/**
	 * Date-free text of the pattern is copied as-is; each %dxxxx% section is formatted with the
	 * time of the reopen.
	 */
	private final String pattern;
	/** Whether to append us first. Look if file was modified after last date cycle. */
	private boolean append = true;
	/**
	 * Calendar field of the finest date element in the pattern, or -1 when the pattern has no date
	 * expression.
	 */
	private final int smallestField;
	/**
	 * Start of the next date cycle in epoch milliseconds; a write at or after this time opens a
	 * new file.
	 */
	private long nextOpen = 0L;
	/**
	 * Actual output - should be written.
	 */
	private FileOutputStream out = null;

	public DateFileOutputStream(final String pattern) {
		this.pattern = pattern;

		int lastStart = 0;
		int smallest = -1;
		int next;

		// indexOf returns -1 when no '%' is left, so next becomes 0 and the scan ends.
		while ((next = pattern.indexOf('%', lastStart) + 1) > 0) {
			if (next == pattern.length())
				throw new IllegalArgumentException("Percent sign at end of pattern");
			switch (pattern.charAt(next)) {
			// single chars are ignored
			case '%':
			case 'h':
			case 't':
				lastStart = next + 1;
				break;
			// real work is done here
			case 'd':
				// The date format runs up to the next '%', so a format can never contain a percent
				// sign.
				lastStart = pattern.indexOf('%', next + 1);
				if (lastStart < 0)
					throw new IllegalArgumentException("Unterminated date format");
				final String fmt = pattern.substring(next + 1, lastStart);
				int thisOne;

				lastStart++;
				if (fmt.indexOf('S') >= 0)
					thisOne = Calendar.MILLISECOND;

				else if (fmt.indexOf('s') >= 0)
					thisOne = Calendar.SECOND;

				else if (fmt.indexOf('m') >= 0)
					thisOne = Calendar.MINUTE;

				else if (fmt.indexOf('k') >= 0 || fmt.indexOf('K') >= 0)
					thisOne = Calendar.HOUR;

				else if (fmt.indexOf('h') >= 0 || fmt.indexOf('H') >= 0)
					thisOne = Calendar.HOUR_OF_DAY;

				else if (fmt.indexOf('a') >= 0)
					thisOne = Calendar.AM_PM;

				else if (fmt.indexOf('F') >= 0)
					thisOne = Calendar.DAY_OF_WEEK_IN_MONTH;

				else if (fmt.indexOf('E') >= 0)
					thisOne = Calendar.DAY_OF_WEEK;

				else if (fmt.indexOf('d') >= 0)
					thisOne = Calendar.DAY_OF_MONTH;

				else if (fmt.indexOf('D') >= 0)
					thisOne = Calendar.DAY_OF_YEAR;

				else if (fmt.indexOf('W') >= 0)
					thisOne = Calendar.WEEK_OF_MONTH;

				else if (fmt.indexOf('w') >= 0)
					thisOne = Calendar.WEEK_OF_YEAR;

				else if (fmt.indexOf('M') >= 0)
					thisOne = Calendar.MONTH;

				else if (fmt.indexOf('y') >= 0)
					thisOne = Calendar.YEAR;

				else
					throw new IllegalArgumentException("Unhandled date format " + fmt);

				// Calendar field constants grow as fields get finer (YEAR 1 up to MILLISECOND 14),
				// so the largest value is the smallest time unit.
				if (thisOne > smallest)
					smallest = thisOne;

				break;
			default:
				throw new IllegalArgumentException("Uninterpreted component %" + pattern.charAt(next));
			}
		}
		// With -1, reopen sets nextOpen to Long.MAX_VALUE and the first file is kept for the whole
		// life of the stream.
		smallestField = smallest;
	}

	/**
	 * Closes the underlying output stream.
	 */
	@Override
	public void close() throws IOException {
		if (out != null) {
			out.close();
			out = null;
		}
	}

	/**
	 * Flushes underlying output stream.
	 */
	@Override
	public void flush() throws IOException {
		if (out != null)
			out.flush();
	}

	/**
	 * Writes array to underlying output stream.
	 */
	@Override
	public void write(final byte[] buf, final int off, final int len) throws IOException {
		// Every write goes through reopen first, so out is non-null afterwards and the bytes never
		// land in a file whose cycle has ended.
		reopen();
		out.write(buf, off, len);
	}

	/**
	 * Writes array to underlying output stream.
	 */
	@Override
	public void write(final byte[] buf) throws IOException {
		reopen();
		out.write(buf);
	}

	/**
	 * Writes a single byte to underlying output stream.
	 */
	@Override
	public void write(final int b) throws IOException {
		reopen();
		out.write(b);
	}

	/**
	 * Returns the underlying OutputStream.
	 *
	 * @return the underlying OutputStream.
	 */
	public OutputStream getOutputStream() {
		// Null until the first write or reopen, and again after close.
		return out;
	}

	/**
	 * Opens a new file (closing the old one) if none is open yet or the present date cycle has ended.
	 *
	 * @throws IOException
	 */
	public void reopen() throws IOException {
		final long workNow = System.currentTimeMillis();
		// Fast path: within the present cycle the open file is kept and no file name is built.
		if (out != null && workNow < nextOpen)
			return;
		final StringBuilder buf = new StringBuilder();
		final Date d = new Date(workNow);

		for (int i = 0; i < pattern.length(); i++) {
			final char x = pattern.charAt(i);
			if (x != '%') {
				buf.append(x);
			} else {
				i++;
				int dplus;
				// The constructor already validated the pattern, so each '%' here is followed by a
				// known code and each date format is terminated.
				switch (pattern.charAt(i)) {
				case 'd':
					dplus = pattern.indexOf('%', i + 1);
					final String fmt = pattern.substring(i + 1, dplus);
					buf.append(new SimpleDateFormat(fmt).format(d));
					i = dplus;
					break;
				case 't':
					buf.append(System.getProperty("java.io.tmpdir"));
					break;
				case 'h':
					buf.append(System.getProperty("user.home"));
					break;
				case '%':
					buf.append('%');
					break;
				default:
					throw new IllegalArgumentException("Uninterpreted component %" + pattern.charAt(i));
				}
			}
		}

		// Note: '/' is already replaced during creation of the File instance with the default file separator char.
		final File file = new File(buf.toString());
		// if File exists we must append us if it was writen during present Date-cycle
		append = file.exists();
		if (smallestField >= 0) {
			final Calendar cal = Calendar.getInstance();
			if (append) {
				cal.setTime(d);
				// start of the present date cycle
				final long resetTime = reset(cal);
				// append only if the file was written during the present cycle
				append = file.lastModified() > resetTime;
			}

			// Example: for a yyyy-MM-dd pattern at 14:30, adding one day and clearing hour,
			// minute, second and millisecond yields the next midnight.
			cal.setTime(d);
			cal.add(smallestField, 1);
			nextOpen = reset(cal);
		} else
			nextOpen = Long.MAX_VALUE;

		// The new file is opened before the old one is closed, so a failed open leaves the old
		// stream in place.
		final FileOutputStream newOne = new FileOutputStream(file, append);
		SystemUtils.close(out);
		out = newOne;
		append = false;
	}

	/**
	 * Sets every field finer than smallestField to its minimum, following RESET_NEXT until it
	 * reaches 0, and returns the start of that cycle.
	 */
	private long reset(final Calendar cal) {
		int toReset = smallestField;
		while ((toReset = RESET_NEXT[toReset]) != 0)
			cal.set(toReset, cal.getMinimum(toReset));

		return cal.getTimeInMillis();
	}
}
