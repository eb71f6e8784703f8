/*
 * Shared validation and conversion helpers for spreadsheet and delimited-text parsers, used by
 * subclasses such as BaseXLSFormatParser to turn raw cell text into amounts, country codes,
 * currencies and allowed values. Each converter either returns a value or throws
 * CSVConverterException carrying a localized message from the shared resource bundle plus the
 * zero-based row and column. Messages take a positional form when both indices are zero or above,
 * otherwise a generic form. Field names in messages are resolved through the bundle, with a
 * debit-specific variant preferred when the injected format is not a credit format.
 */
package de.garvovio.format.csv;

import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common base class for parsers of CSV *and* XLS files.
 * 
 */
public abstract class BaseParser {

    /**
     * Loaded once per class and shared by every parser instance; each message key used below must
     * exist in it, because getString throws MissingResourceException for an absent key.
     */
    protected static ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.csv.Message");

    /**
     * Tried in this order by date parsing, so the first pattern that parses the text wins.
     */
    protected static final String[] DATE_FORMATS = { "yyyy-MM-dd", "dd.MM.yyyy", "dd/MM/yyyy" };
    /**
     * Set only by the constructor and read by getAmount and getFieldName, so it must be non-null
     * before either is called.
     */
    protected FormatI format;

    public BaseParser(FormatI newFormat) {
        format = newFormat;
    }

    /**
     * Implemented by subclasses; the XLS path calls it when a column declares a positive maximum
     * length, and its result is returned without any pattern check.
     */
    protected abstract String getValidString(String value, int maxLength);

    /**
     * Returns null when the value matches, otherwise a one-based column message; for IBAN,
     * whitespace is removed first, so "DE12 3456" is tested as "DE123456".
     */
    protected String checkPattern(String value, RegularExpressions regEx, int columnIndex) {
        if (RegularExpressions.IBAN.equals(regEx)) {
            value = StringUtils.removeAllWhitespace(value);
        }
        // The message shows the value after whitespace removal and the pattern cut down by
        // shorten.
        if (!regEx.matches(value)) {
            return "Column " + (columnIndex + 1) + ": Wrong cell value: '" + value + "' does not match '" + shorten(regEx)
                    + "'";
        }
        return null;
    }

    /**
     * Caps the pattern text at 80 characters: an 81-character pattern becomes its first 77
     * characters plus "...", giving 80.
     */
    protected String shorten(RegularExpressions regularExpression) {
        String shortenedRegularExpression = regularExpression.getPattern().pattern();
        if (shortenedRegularExpression.length() > 80) {
            shortenedRegularExpression = shortenedRegularExpression.substring(0, 77) + "...";
        }
        return shortenedRegularExpression;
    }

    /**
     * The format first rewrites the text into a form BigDecimal accepts; any NumberFormatException
     * from that rewrite or from BigDecimal becomes an invalid-value exception.
     */
    protected BigDecimal getAmount(String stringValue, String fieldKey, int rowIndex, int columnIndex)
            throws CSVConverterException {
        try {
            String modifiedAmount = format.getAmountString(stringValue);
            return new BigDecimal(modifiedAmount);
        } catch (NumberFormatException e) {
            throw new CSVConverterException(getInvalidValueMessage(stringValue, fieldKey, rowIndex, columnIndex), rowIndex,
                    columnIndex);
        }
    }

    protected String getCountryCode(String stringValue, String fieldKey, int rowIndex, int columnIndex)
            throws CSVConverterException {
        if (RegularExpressions.COUNTRY_CODE.matches(stringValue)) {
            return stringValue;
        }
        throw new CSVConverterException(getInvalidValueMessage(stringValue, fieldKey, rowIndex, columnIndex), rowIndex,
                columnIndex);
    }

    protected Currency getCurrency(String stringValue, String fieldKey, int rowIndex, int columnIndex)
            throws CSVConverterException {
        try {
            return Currency.getInstance(stringValue);
        } catch (IllegalArgumentException e) {
            throw new CSVConverterException(getInvalidValueMessage(stringValue, fieldKey, rowIndex, columnIndex), rowIndex,
                    columnIndex);
        }
    }

    /**
     * Membership is decided by StringUtils.isContainedInArray; on a miss the exception carries the
     * given row and column.
     */
    protected String checkValue(String value, String[] possibleValues, String fieldKey, int rowIndex, int columnIndex)
            throws CSVConverterException {
        if (StringUtils.isContainedInArray(value, possibleValues)) {
            return value;
        }
        throw new CSVConverterException(getInvalidValueMessage(value, fieldKey, rowIndex, columnIndex), rowIndex, columnIndex);
    }

    /**
     * With row 4 and column 2 (zero-based), the positional message receives row number 5 and the
     * subclass's description of column 2; a negative index in either selects the shorter message
     * without a position.
     */
    protected String getInvalidValueMessage(String stringValue, String fieldKey, int rowIndex, int columnIndex) {
        if (rowIndex >= 0 && columnIndex >= 0) {
            return MessageFormat.format(bundle.getString("INVALID_VALUE_IN_FILE"), stringValue, getFieldName(fieldKey),
                    rowIndex + 1, getColumnDescription(columnIndex));
        }
        return MessageFormat.format(bundle.getString("INVALID_VALUE"), stringValue, getFieldName(fieldKey));
    }

    /**
     * Passes -1 for both indices so the message takes the form without a position.
     */
    protected String handleMissingString(String fieldKey) throws CSVConverterException {
        return handleMissingString(fieldKey, -1, -1);
    }

    /**
     * Never returns normally; the return type lets callers write "required ?
     * handleMissingString(...) : null".
     */
    protected String handleMissingString(String fieldKey, int rowIndex, int columnIndex) throws CSVConverterException {
        throw new CSVConverterException(getNoValueMessage(fieldKey, rowIndex, columnIndex), rowIndex, columnIndex);
    }

    protected Currency handleMissingCurrency(String fieldKey) throws CSVConverterException {
        return handleMissingCurrency(fieldKey, -1, -1);
    }

    protected Currency handleMissingCurrency(String fieldKey, int rowIndex, int columnIndex) throws CSVConverterException {
        throw new CSVConverterException(getNoValueMessage(fieldKey, rowIndex, columnIndex), rowIndex, columnIndex);
    }

    protected Date handleMissingDate(String fieldKey) throws CSVConverterException {
        return handleMissingDate(fieldKey, -1, -1);
    }

    protected Date handleMissingDate(String fieldKey, int rowIndex, int columnIndex) throws CSVConverterException {
        throw new CSVConverterException(getNoValueMessage(fieldKey, rowIndex, columnIndex), rowIndex, columnIndex);
    }

    /**
     * Chooses the positional message only when both indices are zero or above, like
     * getInvalidValueMessage.
     */
    protected String getNoValueMessage(String fieldKey, int rowIndex, int columnIndex) {
        if (rowIndex >= 0 && columnIndex >= 0) {
            return MessageFormat.format(bundle.getString("NO_VALUE_IN_FILE"), getFieldName(fieldKey), rowIndex + 1, columnIndex);
        }
        return MessageFormat.format(bundle.getString("NO_VALUE"), getFieldName(fieldKey));
    }

    /**
     * Each format is followed by four spaces, so the list ends with a trailing separator.
     */
    protected String getInvalidDateMessage(String dateString, String fieldKey, int rowIndex, int columnIndex,
            String[] dateFormats) {
        StringBuilder dateFormatsAsString = new StringBuilder();
        for (String dateFormat : dateFormats) {
            dateFormatsAsString.append(dateFormat);
            dateFormatsAsString.append("    ");
        }
        if (rowIndex >= 0 && columnIndex >= 0) {
            return MessageFormat.format(bundle.getString("INVALID_DATE_IN_FILE"), dateString, getFieldName(fieldKey),
                    (rowIndex + 1), getColumnDescription(columnIndex), dateFormatsAsString.toString());
        }
        return MessageFormat.format(bundle.getString("INVALID_DATE"), dateString, getFieldName(fieldKey),
                dateFormatsAsString.toString());
    }

    protected abstract String getColumnDescription(int columnIndex);

    /**
     * Return name if field should have another name for debit than for credit.
     */
    protected String getFieldName(String fieldName) {
        // Lookup order: "<key>_DEBIT" when the format is not a credit format, then "<key>" itself,
        // then the raw key, so an unlisted key still yields readable text.
        String specialName = null;
        // A missing debit entry is ignored and falls through to the plain lookup.
        if (!format.isCreditFormat()) {
            try {
                specialName = bundle.getString(fieldName + "_DEBIT");
            } catch (MissingResourceException e) {
            }
        }
        if (specialName == null) {
            try {
                specialName = bundle.getString(fieldName);
            } catch (MissingResourceException e) {
            }
        }
        if (specialName == null) {
            specialName = fieldName;
        }
        return specialName;
    }

    /**
     * The row index is zero-based and is shown one-based.
     */
    protected String getMissingBicOrBankAddressMessage(int pRowIndex) {
        return MessageFormat.format(bundle.getString("BIC_OR_BANK_ADDRESS_MISSING"), (pRowIndex + 1));
    }
}
