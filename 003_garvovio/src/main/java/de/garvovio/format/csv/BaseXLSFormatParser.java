/*
 * XLS-specific layer over BaseParser that reads typed cell values from Apache POI rows according
 * to Column descriptors. A Column can carry a fixed value, which always takes precedence over the
 * sheet cell; otherwise the cell at the column index is read and converted to text, an amount, a
 * date, a currency, a country code or a boolean. The check* methods return an error string, or
 * null when the cell is acceptable, while the get* methods return the converted value or throw
 * CSVConverterException through the BaseParser helpers. Overloads taking an explicit row index are
 * deprecated; the preferred forms derive it from row.getRowNum().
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

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.NumberToTextConverter;

/**
 * Common base class for parsers of XLS files.
 * 
 */
public abstract class BaseXLSFormatParser extends BaseParser {

    public BaseXLSFormatParser(FormatI newFormat) {
        super(newFormat);
    }

    /**
     * Returns null for a valid row, otherwise an error text; the column-count check runs first, so
     * validateRow is reached only when the row is wide enough.
     */
    public String checkRow(Row row) {
        // getLastCellNum is one past the last cell index, so a row whose last filled cell is in
        // column C counts as 3 columns.
        if (row.getLastCellNum() < format.minimumColumns()) {
            return "Wrong number of columns: " + row.getLastCellNum() + ". At least " + format.minimumColumns()
                    + " columns are required.";
        }
        return validateRow(row);
    }

    /**
     * Subclass hook returning an error text or null, called only after the column-count check
     * passed.
     */
    protected abstract String validateRow(Row row);

    /**
     * A null column, a negative column index or a null row counts as nothing to check and yields
     * null.
     */
    protected String checkString(Row row, Column column, RegularExpressions regEx) {
        if (column == null) {
            return null;
        }

        int columnIndex = column.getColumnIndex();
        if (columnIndex < 0 || row == null) {
            return null;
        }

        // A cell that was never created is reported as missing, whereas a BLANK cell falls through
        // to the wrong-type message.
        Cell theCell = row.getCell(columnIndex);
        if (theCell == null) {
            return "Column " + (columnIndex + 1) + " missing";
        }
        // Numbers are converted to their displayed text before matching, so 12345.0 is checked as
        // "12345".
        if (CellType.NUMERIC.equals(theCell.getCellType())) {
            return checkPattern(NumberToTextConverter.toText(theCell.getNumericCellValue()), regEx, columnIndex);
        }
        if (CellType.STRING.equals(theCell.getCellType())) {
            return checkPattern(theCell.getStringCellValue(), regEx, columnIndex);
        }

        return "Column " + (columnIndex + 1) + ": Wrong cell type " + XLSUtil.getCellTypeName(theCell)
                + ". Required: STRING or NUMERIC.";
    }

    /**
     * Validates against the column pattern by default.
     */
    protected String getString(Row row, Column columnInfo, boolean required) throws CSVConverterException {
        return getString(row, row.getRowNum(), columnInfo, required, true);
    }

    protected String getString(Row row, Column columnInfo, boolean required, boolean validateAgainstPattern)
            throws CSVConverterException {
        return getString(row, row.getRowNum(), columnInfo, required, validateAgainstPattern);
    }
    
    @Deprecated
    protected String getString(Row row, int rowIndex, Column columnInfo, boolean required)
            throws CSVConverterException {
        return getString(row, rowIndex, columnInfo, required, true);
    }

    /**
     * A fixed value on the Column wins over the sheet; the cell is read only when no such value is
     * set and the index is zero or above.
     */
    private String getString(Row row, int rowIndex, Column columnInfo, boolean required,
            boolean validateAgainstPattern) throws CSVConverterException {
        if (columnInfo == null) {
            return required ? handleMissingString("Column == NULL") : null;
        }

        String result = columnInfo.getValue();

        if (result == null && row != null && columnInfo.getColumnIndex() >= 0) {
            // CREATE_NULL_AS_BLANK hands a blank cell instead of null to getStringFromXLS, which
            // maps it to "" and so reaches the missing-value branch below.
            Cell cell = row.getCell(columnInfo.getColumnIndex(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            result = XLSUtil.getStringFromXLS(cell);
            // When the text comes from the sheet, the real row number replaces the passed index in
            // any later message.
            rowIndex = row.getRowNum();
        }

        if (result != null) {
            result = result.trim();
        }

        // Empty or whitespace-only text counts as missing: an exception if required, else null.
        if (result == null || result.length() == 0) {
            return required ? handleMissingString(columnInfo.getFieldKey(), rowIndex, columnInfo.getColumnIndex()) : null;
        }
        // A positive maximum length takes precedence: the subclass's getValidString result is
        // returned and the pattern is never consulted.
        if (columnInfo.getMaxFieldLength() > 0) {
            return getValidString(result, columnInfo.getMaxFieldLength());
        }

        RegularExpressions regEx = columnInfo.getPattern();
        if (regEx != null) {
            if (RegularExpressions.IBAN.equals(regEx)) {
                result = StringUtils.removeAllWhitespace(result);
            }
            // With validation turned off, any non-empty text is accepted as long as the column
            // declares a pattern.
            if (!validateAgainstPattern || regEx.matches(result)) {
                return result;
            }
        }

        // a column without maximum length and without pattern is treated as invalid
        throw new CSVConverterException(getInvalidValueMessage(result, columnInfo.getFieldKey(), rowIndex,
                columnInfo.getColumnIndex()), rowIndex, columnInfo.getColumnIndex());
    }

    protected String checkValue(Row row, Column columnInfo, boolean required, String[] possibleValues)
            throws CSVConverterException {
        return checkValue(row, row.getRowNum(), columnInfo, required, possibleValues);
    }

    @Deprecated
    protected String checkValue(Row row, int rowIndex, Column columnInfo, boolean required, String[] possibleValues)
            throws CSVConverterException {
        // Goes through the validating getString, so the pattern check runs before membership is
        // tested.
        String valueToCheck = getString(row, rowIndex, columnInfo, required);
        // Null or empty text skips the membership check and is returned as is, which lets optional
        // columns pass.
        if (valueToCheck != null && valueToCheck.length() > 0) {
            return checkValue(valueToCheck, possibleValues, columnInfo.getFieldKey(), rowIndex, columnInfo.getColumnIndex());
        }
        return valueToCheck;
    }

    /**
     * Returns null when the amount is usable, otherwise an error text; a fixed Column value is
     * checked instead of the cell.
     */
    protected String checkAmount(Row row, Column columnInfo) {
        if (columnInfo == null) {
            return "Mandatory amount missing";
        }

        String value = columnInfo.getValue();
        if (value != null) {
            try {
                String modifiedAmount = format.getAmountString(value);
                // Double.parseDouble is used only as a syntax check; the parsed value is
                // discarded.
                Double.parseDouble(modifiedAmount);
                return null;
            } catch (NumberFormatException e) {
                // A value that becomes blank after the format's rewrite is reported as missing
                // rather than malformed.
                if (format.getAmountString(columnInfo.getValue()).trim().length() == 0) {
                    return "Missing amount value";
                } else {
                    return "Wrong amount format: \"" + format.getAmountString(value) + "\"";
                }
            }
        }

        int columnIndex = columnInfo.getColumnIndex();
        Cell theCell = row.getCell(columnIndex);
        if (theCell == null) {
            return "Mandatory amount missing in cell " + (columnIndex);
        }
        // A numeric cell is accepted without further checks.
        if (CellType.NUMERIC.equals(theCell.getCellType())) {
            return null;
        }
        if (CellType.STRING.equals(theCell.getCellType())) {
            try {
                String modifiedAmount = format.getAmountString(theCell.getStringCellValue());
                Double.parseDouble(modifiedAmount);
                return null;
            } catch (NumberFormatException e) {
                return "Column " + (columnIndex + 1) + ": Wrong amount format: \""
                        + format.getAmountString(theCell.getStringCellValue()) + "\"";
            }
        }

        return "Column " + (columnIndex + 1) + ": Wrong cell type for mandatory amount: " + XLSUtil.getCellTypeName(theCell);
    }

    protected BigDecimal getAmount(Row row, Column columnInfo) throws CSVConverterException {
        return getAmount(row, row.getRowNum(), columnInfo);
    }

    /**
     * A fixed Column value is converted with indices -1, so its error message carries no position.
     */
    @Deprecated
    protected BigDecimal getAmount(Row row, int rowIndex, Column columnInfo) throws CSVConverterException {
        if (columnInfo == null) {
            throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"), "Column == NULL"));
        }
        String amountString = columnInfo.getValue();
        if (amountString != null) {
            return getAmount(amountString, columnInfo.getFieldKey(), -1, -1);
        }
        int columnIndex = columnInfo.getColumnIndex();
        Cell theCell = row.getCell(columnIndex);
        if (theCell == null) {
            throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"), columnInfo.getFieldKey()));
        }
        // Only NUMERIC and STRING cells yield text; any other type, including BLANK, ends in the
        // no-value exception below.
        amountString = XLSUtil.getAmountStringFromXLS(theCell);
        if (amountString != null) {
            // Numeric cells pass through NumberToTextConverter, so 1234.5 becomes "1234.5" before
            // the format rewrite.
            return getAmount(amountString, columnInfo.getFieldKey(), row.getRowNum(), columnIndex);
        }
        throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"), columnInfo.getFieldKey()));
    }

    /**
     * Same resolution as getCurrency: fixed value first, then the cell; a missing or blank result
     * is handled by the required flag before the country-code pattern is applied.
     */
    protected String getCountryCode(Row row, Column columnInfo, boolean required) throws CSVConverterException {
        if (columnInfo == null) {
            return required ? handleMissingString("Column == NULL") : null;
        }

        int rowIndex = row.getRowNum();
        String result = columnInfo.getValue();
        int columnIndex = columnInfo.getColumnIndex();
        String fieldKey = columnInfo.getFieldKey();

        // An absent cell counts as missing; a present but blank cell becomes "" and is caught by
        // the blank check.
        if (result == null) {
            if (row.getCell(columnIndex) == null) {
                return required ? handleMissingString(fieldKey, rowIndex, columnIndex) : null;
            } else {
                result = XLSUtil.getStringFromXLS(row.getCell(columnInfo.getColumnIndex(),
                        Row.MissingCellPolicy.CREATE_NULL_AS_BLANK));
            }
        }

        if (result == null || result.trim().length() == 0) {
            return required ? handleMissingString(fieldKey, rowIndex, columnIndex) : null;
        }
        result = result.trim();

        return getCountryCode(result, fieldKey, rowIndex, columnIndex);
    }

    /**
     * The text is trimmed and then handed to Currency.getInstance, whose IllegalArgumentException
     * becomes an invalid-value exception.
     */
    protected Currency getCurrency(Row row, Column columnInfo, boolean required) throws CSVConverterException {
        if (columnInfo == null) {
            return required ? handleMissingCurrency("Column == NULL") : null;
        }

        int rowIndex = row.getRowNum();
        String result = columnInfo.getValue();
        int columnIndex = columnInfo.getColumnIndex();
        String fieldKey = columnInfo.getFieldKey();

        if (result == null) {
            if (row.getCell(columnIndex) == null) {
                return required ? handleMissingCurrency(fieldKey, rowIndex, columnIndex) : null;
            } else {
                result = XLSUtil.getStringFromXLS(row.getCell(columnInfo.getColumnIndex(),
                        Row.MissingCellPolicy.CREATE_NULL_AS_BLANK));
            }
        }

        if (result == null || result.trim().length() == 0) {
            return required ? handleMissingCurrency(fieldKey, rowIndex, columnIndex) : null;
        }
        result = result.trim();

        return getCurrency(result, fieldKey, rowIndex, columnIndex);
    }

    /**
     * Uses row index 0 with required false, so a missing date passes and only unparseable text is
     * reported; the exception message is discarded.
     */
    protected String checkDate(Row row, Column columnInfo) {
        try {
            getDate(row, 0, columnInfo, false);
            return null;
        } catch (CSVConverterException e) {
            return "Invalid date";
        }
    }

    protected Date getDate(Row row, Column columnInfo, boolean required) throws CSVConverterException {
        return getDate(row, row.getRowNum(), columnInfo, required);
    }

    /**
     * The passed row index is used only for a fixed Column value; when the sheet is read it is
     * replaced by row.getRowNum().
     */
    @Deprecated
    protected Date getDate(Row row, int rowIndex, Column columnInfo, boolean required) throws CSVConverterException {
        if (columnInfo == null) {
            return required ? handleMissingDate("Column == NULL") : null;
        }

        String result = columnInfo.getValue();
        if (result == null && row != null) {
            rowIndex = row.getRowNum();
            Cell theCell = row.getCell(columnInfo.getColumnIndex());
            if (theCell == null) {
                return required ? handleMissingDate(columnInfo.getFieldKey(), rowIndex, columnInfo.getColumnIndex()) : null;
            }
            // NUMERIC cells are returned directly as dates; STRING cells go through the text
            // formats below; any other type counts as missing.
            switch (theCell.getCellType()) {
            case NUMERIC:
                return theCell.getDateCellValue();
            case STRING:
                result = theCell.getStringCellValue();
                break;
            default:
                return required ? handleMissingDate(columnInfo.getFieldKey(), rowIndex, columnInfo.getColumnIndex()) : null;
            }
        }

        if (result == null || result.trim().length() == 0) {
            return required ? handleMissingDate(columnInfo.getFieldKey(), rowIndex, columnInfo.getColumnIndex()) : null;
        }

        // A fresh SimpleDateFormat is created per attempt; text such as "31/01/..." fails the
        // first two patterns on their literal separators and is parsed by the third.
        for (String dateFormatString : DATE_FORMATS) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
            try {
                Date theDate = dateFormat.parse(result);
                return theDate;
            } catch (ParseException e) {
                // Wrong format; try next format
            }
        }

        // Reached only when every pattern failed; the message lists all accepted formats.
        throw new CSVConverterException(getInvalidDateMessage(result, columnInfo.getFieldKey(), rowIndex,
                columnInfo.getColumnIndex(), DATE_FORMATS), rowIndex, columnInfo.getColumnIndex());
    }

    /**
     * Never throws: a null column, an absent cell or an unsupported cell type all yield
     * defaultValue.
     */
    protected boolean getBoolean(Row row, Column columnInfo, boolean defaultValue) {
        if (columnInfo == null) {
            return defaultValue;
        }

        String result = columnInfo.getValue();
        // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" become
        // false rather than the default.
        if (result != null) {
            return Boolean.valueOf(result);
        }
        Cell theCell = row.getCell(columnInfo.getColumnIndex());
        if (theCell == null) {
            return defaultValue;
        }

        // Numeric and formula cells fall to the default, even when they hold 1 or 0.
        switch (theCell.getCellType()) {
        case STRING:
            return Boolean.valueOf(theCell.getStringCellValue());
        case BOOLEAN:
            return theCell.getBooleanCellValue();
        default:
            return defaultValue;
        }
    }

    /**
     *
     * @param columnIndex
     *            beginning with zero.
     */
    @Override
    protected String getColumnDescription(int columnIndex) {
        // Spreadsheet-style letters: index 0 gives "A", 25 gives "Z", 26 gives "AA".
        return XLSUtil.getColumnDescription(columnIndex);
    }

}
