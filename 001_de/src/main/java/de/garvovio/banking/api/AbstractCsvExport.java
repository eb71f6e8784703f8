package de.garvovio.banking.api;

import de.garvovio.util.Currency;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A helper class to export CSV files, taking into account prevention of CSV injections
 * @param <DataType> the type of data to write
 */
public abstract class AbstractCsvExport<DataType> {

	/**
	 * Rows end with the platform line separator, so output differs between operating systems.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private static final String COLUMN_SEPARATOR = ";";

	/**
	 * Cells already written in the current row; 0 means the next cell gets no leading separator.
	 * This is per-instance state, so one instance must not run two exports at once.
	 */
	private int column;

	/**
	 * Test, if a String-value may be part of a CSV injection and therefore must be corrected 
	 * using {@link #correctInputForCSV(String, boolean)} or {@link #prepareInputForCSV(String, boolean)} 
	 * @param value The value to check
	 * @param isNumber <code>true</code>, if handled as number - otherwise <code>false</code> (String)
	 * @return <code>true</code>, if input may be part of a CSV injection
	 */
	public static boolean isInputCsvInjection(String value, boolean isNumber) {
		// Numbers are suspicious unless they match the number pattern; text only when it matches
		// the injection pattern. Both trim first, and a null value throws.
		if (isNumber)
			return !RegularExpressions.NUMBER_OR_DECIMALS.getPattern().matcher(value.trim()).matches();
		else
			return RegularExpressions.INJECTION_CSV.getPattern().matcher(value.trim()).matches();
	}

	/**
	 * Corrects an input String to prevent CSV injection by adding ' as first sign
	 * @param value The value to return - prepared
	 * @param isNumber If <code>true</code>, nonnumbric signs will be replaced, else ' and " will be added to the beginning and end
	 * @return The value prepared for CSV
	 */
	public static String prepareInputForCSV(String value, boolean isNumber) {
		String result = value;
		if (isNumber) {
			// Leaves ASCII digits, '+', '-', ',', '.' and non-ASCII characters; brackets and
			// backslash are removed separately below.
			result = value.replaceAll("[A-Za-z]", "");
			result = result.replaceAll("\\p{Space}", "");
			result = result.replaceAll("[!\"#$%&'()*/:;<=>?@\\^_`{|}~]", "");
			result = result.replace("[", "");
			result = result.replace("]", "");
			result = result.replace("\\", "");
			// Only the first character may be a sign; later '+' and '-' are dropped, e.g.
			// "-12-3+4" becomes "-1234".
			if (result.length() > 1) {
				String tmp = result.substring(1);
				tmp = tmp.replaceAll("[+-]", "");
				result = result.substring(0, 1) + tmp;
			}
		} else {
			// Text gets a leading apostrophe inside quotes with inner quotes doubled: a"b becomes
			// "'a""b".
			result = '"' + "'" + value.replace("\"", "\"\"") + '"';
		}
		return result;
	}

	/**
	 * Check, if a String is a potential CSV injection and prepare it
	 * @param value The value to return - prepared
	 * @param isNumber If <code>true</code>, nonnumbric signs will be replaced, else ' and " will be added to the beginning and end
	 * @return The value prepared for CSV
	 */
	public static String correctInputForCSV(String value, boolean isNumber) {
		if (AbstractCsvExport.isInputCsvInjection(value, isNumber)) {
			return AbstractCsvExport.prepareInputForCSV(value, isNumber);
		} else {
			return value;
		}
	}

	/**
	 * Writes data into a CSV-file
	 * @param f the CSV-file
	 * @param items the items to write
	 * @throws IOException if writing fails
	 */
	public final void write(File f, Iterable<DataType> items) throws IOException {
		// PrintWriter(File) truncates an existing file and uses the platform default charset.
		try (PrintWriter w = new PrintWriter(f)) {
			write(w, items);
		}
	}

	/**
	 * Writes data into a CSV-stream
	 * @param stream the CSV stream
	 * @param items the items to write
	 * @throws IOException if writing fails
	 */
	public final void write(OutputStream stream, Iterable<DataType> items) throws IOException {
		// Only flushed, never closed, so the caller's stream stays open.
		write(new OutputStreamWriter(stream), items);
	}

	/**
	 * Writes data into a CSV-stream
	 * @param w the CSV stream
	 * @param items the items to write
	 * @throws IOException if writing fails
	 */
	public final void write(Writer w, Iterable<DataType> items) throws IOException {
		// The line break after the header is written only when a header was actually written.
		if (writeHeader(w)) {
			startNewLine(w);
		}
		// Separator goes before every item but the first, so the output has no trailing line
		// break.
		boolean first = true;
		for (DataType item : items) {
			if (!first) {
				w.append(LINE_SEPARATOR);
			}
			// If writeItem returns false, column is not reset and the next row's first cell gets a
			// leading separator.
			if (writeItem(w, item)) {
				column = 0;
			}
			first = false;
		}
		w.flush();
	}

	/**
	 * Starts a new line
	 * @param w the stream
	 * @throws IOException if writing fails
	 */
	protected final void startNewLine(Writer w) throws IOException {
		w.append(LINE_SEPARATOR);
		column = 0;
	}

	/**
	 * Writes a header into the stream
	 * @param w the CSV stream
	 * @return <code>true</code> if a header was written, else <code>false</code>
	 * @throws IOException if writing fails
	 */
	protected abstract boolean writeHeader(Writer w) throws IOException;

	/**
	 * Writes an item into the stream
	 * @param w the CSV stream
	 * @param item the item
	 * @return <code>true</code> if the column counter shall be reset, else <code>false</code>
	 * @throws IOException if writing fails
	 */
	protected abstract boolean writeItem(Writer w, DataType item) throws IOException;

	/**
	 * Formats a Date in medium mode using the given {@link Locale}
	 * @param date the date to format
	 * @param locale the locale to use
	 * @return the date formatted to String
	 * @throws IOException if writing fails
	 */
	protected final String formatDate(Date date, Locale locale) throws IOException {
		if (date != null) {
			// Null gives null, which addCell writes as an empty cell.
			return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
		}
		return null;
	}

	/**
	 * Formats a BigDecimal amount using the given country and currency
	 * @param amount the amount to format
	 * @param currency (may be null) the currency to format
	 * @param locale the locale to use
	 * @return the amount formatted to String
	 * @throws IOException if writing fails
	 */
	protected final String formatAmount(BigDecimal amount, Currency currency, Locale locale)
			throws IOException {
		if (amount != null) {
			NumberFormat f = NumberFormat.getInstance(locale);
			if (currency != null) {
				// Minimum fraction digits come from the currency, else 2: 5 becomes "5.00" in an
				// English locale, "5,00" in a German one.
				f.setMinimumFractionDigits(currency.getDefaultFractionDigits());
			} else {
				f.setMinimumFractionDigits(2);
			}
			return f.format(amount);
		}
		return null;
	}

	/**
	 * Adds a String cell to the stream
	 * @param w the stream
	 * @param s the String to write
	 * @throws IOException if writing fails
	 */
	protected final void addCell(Writer w, String s) throws IOException {
		addCell(w, s, false);
	}

	/**
	 * Adds a String cell to the stream
	 * @param w the stream
	 * @param s the String to write
	 * @throws IOException if writing fails
	 */
	protected final void addCell(Writer w, String s, boolean isNumber) throws IOException {
		// The separator is written even for a null cell, so an empty column keeps later cells
		// aligned.
		if (column > 0) {
			w.append(COLUMN_SEPARATOR);
		}
		if (s != null) {
			if (AbstractCsvExport.isInputCsvInjection(s, isNumber)) {
				// Prepared values skip the quoting below, so prepared numbers are written without
				// quotes.
				w.append(AbstractCsvExport.prepareInputForCSV(s, isNumber));
				column++;
				return;
			}

			s = s.replace("\"", "\"\"");
			// Only values containing ';' are enclosed in quotes; the doubling above applies either
			// way.
			if (s.contains(COLUMN_SEPARATOR)) {
				w.append('"').append(s).append('"');
			} else {
				w.append(s);
			}
		}
		column++;
	}

}
