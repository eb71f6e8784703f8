/*
 * Base for CSV row parsers that read cells through Column mappings, where a column's fixed value,
 * if present, replaces the row cell at its index. The check methods return an error message or
 * null and support the checkRow pass, which rejects short rows before the subclass's validateRow
 * runs. The get methods convert values or throw CSVConverterException. They hand absent mandatory
 * values to the handleMissing methods and parsing to converters inherited from BaseParser. Their
 * index argument is only reported in messages.
 */
package de.garvovio.format.csv;

import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseCSVFormatParser extends BaseParser {

	public BaseCSVFormatParser(FormatI format) {
		super(format);
	}

	public String checkRow(String[] row) {
		// E.g. minimumColumns 5 and a three-cell row give "Wrong number of columns: 3. At least 5
		// columns are required."
		if(row == null || row.length < format.minimumColumns()) {
			return "Wrong number of columns: " + (row == null ? "0" : row.length) + ". At least " + format.minimumColumns() + " columns are required.";
		}
		return validateRow(row);
	}
	
	protected abstract String validateRow(String[] row);
	
	protected String checkString(String[] row, Column column, RegularExpressions pattern) {
		if (column == null) { // Field not present
			return null;
		}
		// Column not present -> nothing to check
		int idx = column.getColumnIndex();
		// An index outside the row counts as nothing to check, not as an error.
		if (idx < 0 || row.length <= idx)
			return null;
		return checkPattern(row[idx], pattern, idx);
	}

	protected String checkValue(String[] row, int index, Column column, boolean mandatory, String[] validValues) throws CSVConverterException {
		String value = getString(row, index, column, mandatory);
		// Only non-empty values are checked against validValues. Null or empty comes back
		// unchanged.
		if (value != null && value.length() > 0) {
			return checkValue(value, validValues, column.getFieldKey(), index, column.getColumnIndex());
		}
		else {
			return value;
		}
	}

	protected String getString(String[] row, int index, Column column, boolean mandatory) throws CSVConverterException {
		return getString(row, index, column, mandatory, true);
	}

	protected String getString(String[] row, int index, Column column, boolean mandatory, boolean validate) throws CSVConverterException {
		if (column == null) // No column defined, no value
			return mandatory ? handleMissingString("Column == NULL") : null;

		String value = column.getValue();
		if (value == null) {
			// A negative or out-of-range index reads as empty, which then follows the
			// missing-value rule below.
			if (row.length <= column.getColumnIndex() || column.getColumnIndex() < 0) {
				value = "";
			}
			else {
				value = row[column.getColumnIndex()];
			}
		}

		if (value != null) {
			value = value.trim();
		}
		if (value == null || value.length() == 0)
			return mandatory ? handleMissingString(column.getFieldKey(), index, column.getColumnIndex()) : null;

		// A positive max length takes precedence: the value goes through getValidString and the
		// pattern is never checked.
		if (column.getMaxFieldLength() > 0) {
			return getValidString(value, column.getMaxFieldLength());
		}
		
		RegularExpressions pattern = column.getPattern();
		if (pattern != null) {
			// Whitespace is stripped from IBANs before matching, so grouped input is matched and
			// returned without spaces.
			if (pattern.equals(RegularExpressions.IBAN))
				value = StringUtils.removeAllWhitespace(value);
			if (!validate || pattern.matches(value)) {
				return value;
			}
		}
		// Reached when the pattern rejects a validated value. Also reached for any non-empty value
		// whose column has neither a positive max length nor a pattern.
		throw new CSVConverterException(getInvalidValueMessage(value, column.getFieldKey(), index, column.getColumnIndex()), index, column.getColumnIndex());
	}

	protected String checkAmount(String[] row, Column column) {
		if (column == null)
			return "Mandatory amount missing";

		if (column.getValue() != null) {
			try {
				// Fixed amounts pass through getAmountString first, so with numberFormat null
				// "12,50" becomes "12.50" and parses.
				Double.parseDouble(format.getAmountString(column.getValue()));
				return null;
			}
			catch (NumberFormatException e) {
				// An empty normalized string is reported as missing. With a number format set,
				// unparseable text is also turned into "" and lands here.
				if (format.getAmountString(column.getValue()).trim().length() == 0) {
					return "Missing amount value";
				}
				return "Wrong amount format: \"" + format.getAmountString(column.getValue()) + "\"";
			}
		}
		else {
			int idx = column.getColumnIndex();
			try {
				// The message shows idx + 1, so column index 4 is reported as 5.
				if (row.length <= idx)
					return "Amount column not present (row " + String.valueOf(idx + 1) + " missing)";
				Double.parseDouble(format.getAmountString(row[idx]));
				return null;
			}
			catch (NumberFormatException e) {
				return "Column " + idx + ": Wrong amount format: \"" + format.getAmountString(row[idx]) + "\"";
			}
		}
	}

	protected BigDecimal getAmount(String[] row, int index, Column column) throws CSVConverterException {
		if (column == null)
			throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"), "Column == NULL"));
		if (column.getValue() != null) {
			// A fixed value has no cell, so -1 is passed for both positions.
			return getAmount(column.getValue(), column.getFieldKey(), -1, -1);
		}
		else {
			int idx = column.getColumnIndex();
			if (row.length <= idx)
				throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"), column.getFieldKey()));
			return getAmount(row[idx], column.getFieldKey(), index, idx);
		}
	}

	protected String getCountryCode(String[] row, int index, Column column, boolean mandatory) throws CSVConverterException {
		if (column == null)
			// No column defined, no value
			return mandatory ? handleMissingString("Column == NULL") : null;

		String value = column.getValue();
		int col = column.getColumnIndex();
		String fieldDesc = column.getFieldKey();
		if (value == null) {
			// The length check decides missing versus present. The raw cell goes untrimmed to the
			// inherited converter.
			if (row.length <= col) {
				return mandatory ? handleMissingString(fieldDesc, index, col) : null;
			}
			value = row[col];
		}

		if (value == null || value.trim().length() == 0) {
			return mandatory ? handleMissingString(fieldDesc, index, col) : null;
		}
		return getCountryCode(value, fieldDesc, index, col);
	}

	protected Currency getCurrency(String[] row, int index, Column column, boolean mandatory) throws CSVConverterException {
		if (column == null)
			// No column defined, no value
			return mandatory ? handleMissingCurrency("Column == NULL") : null;

		String value = column.getValue();
		int col = column.getColumnIndex();
		String fieldDesc = column.getFieldKey();
		if (value == null) {
			// Same flow as getCountryCode, but missing values go to handleMissingCurrency.
			if (row.length <= col) {
				return mandatory ? handleMissingCurrency(fieldDesc, index, col) : null;
			}
			value = row[col];
		}

		if (value == null || value.trim().length() == 0) {
			return mandatory ? handleMissingCurrency(fieldDesc, index, col) : null;
		}
		return getCurrency(value, fieldDesc, index, col);
	}

	protected String checkDate(String[] row, Column column) {
		try {
			// Checked as optional with row index 0, so a missing date is not an error and only an
			// unparseable one yields "Invalid date".
			getDate(row, 0, column, false);
			return null;
		}
		catch (CSVConverterException e) {
			return "Invalid date";
		}
	}

	protected Date getDate(String[] row, int index, Column column, boolean mandatory) throws CSVConverterException {
		if (column == null) // No column, no value
			return mandatory ? handleMissingDate("Column == NULL") : null;

		String value = column.getValue();
		if (value == null) {
			if (row.length <= column.getColumnIndex()) {
				// Column not present
				return mandatory ? handleMissingDate(column.getFieldKey(), index, column.getColumnIndex()) : null;
			}
			value = row[column.getColumnIndex()];
		}
		if (value == null || value.trim().length() == 0) {
			return mandatory ? handleMissingDate(column.getFieldKey(), index, column.getColumnIndex()) : null;
		}
		// try all formats
		for (String df : DATE_FORMATS) {
			try {
				// Formats are tried in DATE_FORMATS order and the first that parses wins.
				// SimpleDateFormat.parse accepts a match on a leading part of the text, so the
				// order decides ambiguous values.
				SimpleDateFormat formatter = new SimpleDateFormat(df);
				return formatter.parse(value);
			}
			catch (ParseException e) {
				// try the next format
			}
		}

		throw new CSVConverterException(getInvalidDateMessage(value, column.getFieldKey(), index, column.getColumnIndex(), DATE_FORMATS), index, column.getColumnIndex());
	}

	protected String getColumnDescription(int index) {
		return String.valueOf(index);
	}

	protected boolean getBoolean(String[] row, Column column, boolean defaultValue) {
		if (column == null) {
			return defaultValue;
		}

		if (column.getValue() != null) {
			// Boolean.valueOf yields true only for "true" in any case. "1", "yes" and an empty
			// cell all give false, and an empty cell does not fall back to defaultValue.
			return Boolean.valueOf(column.getValue());
		}

		// Only a missing cell returns defaultValue.
		if (row.length <= column.getColumnIndex()) {
			return defaultValue;
		}
		return Boolean.valueOf(row[column.getColumnIndex()]);
	}

}
