/*
 * Base class for tabular import formats that checks and converts column values read either from a
 * spreadsheet Row or from a line already split into String fields. Every accessor takes both
 * sources: when the Row is non-null it is read, otherwise rawFields is indexed, and a fixed value
 * set on the Column takes precedence over both. The check methods return a message string, or null
 * when the value passes, while the get methods convert the value and throw CSVConverterException
 * with texts built from the resource bundle. Subclasses supply validateRow, minimumColumns and
 * getValidString, may set numberFormat to control amount parsing, and may override isCreditFormat
 * to switch field names to their debit variants.
 */
package de.garvovio.format.csv;

import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.NumberToTextConverter;

public abstract class BaseFormat {

   /**
    * Loaded once at class initialisation; every message key used below and the field-name keys
    * resolved by getFieldName are looked up in this bundle.
    */
   private static final ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.csv.Message");
   /**
    * When set, getAmountString parses amounts through it; when null, amounts only have commas
    * turned into dots. Subclasses assign it.
    */
   protected NumberFormat numberFormat = null;
   
   // date formats tried in this order when parsing a date value
   private static final String[] DATE_FORMATS = {
      "yyyy-MM-dd",
      "dd.MM.yyyy",
      "dd/MM/yyyy",
      "yyyy-MM-dd"
   };

   public BaseFormat() {
      super();
   }
   
   /**
    * getLastCellNum is one past the last cell's index, so gaps count as columns. The subclass then
    * validates with rawFields null, which makes every accessor read from the Row.
    */
   public String checkRow(Row row) {
      if (row.getLastCellNum() < minimumColumns())
         return "Wrong number of columns: " + row.getLastCellNum() + ". At least " + minimumColumns() + " columns are required.";
      return validateRow(row, null);
   }
   
   /**
    * A null array is reported as zero columns. Passing a null Row is what routes every accessor
    * below to the text-field path.
    */
   public String checkRow(String[] row) {
      if ( row==null || row.length<minimumColumns() )
         return "Wrong number of columns: " + (row==null ? "0" : row.length) + ". At least " + minimumColumns() + " columns are required.";
      return validateRow(null, row);
   }
   
   /**
    * A subclass returning false makes getFieldName try the "_DEBIT" variant of each message key
    * first.
    */
   protected boolean isCreditFormat() {
      return true;
   }
   
   /**
    * Validates the columns of the given row and returns an error-message, if invalid cells encountered
    * @param row
    * @param rawFields
    * @return String representing the validation error(s) encountered in given row
    */
   protected abstract String validateRow(Row row, String[] rawFields);
   
   /**
    * @return minimum number of expected columns
    */
   protected abstract int minimumColumns();
   
   /**
    * Returns null when the column is absent, its index is negative, or a text line is too short,
    * so those cases pass this check. Spreadsheet numbers are turned into text via
    * NumberToTextConverter before matching, so 12345.0 is matched as "12345". Column numbers in
    * messages are 1-based: index 2 is reported as "Column 3".
    */
   protected String checkString(Row row, String[] rawFields, Column column, RegularExpressions pattern) {
      if ( column==null )
         return null;
      int columnIndex = column.getColumnIndex();
      if ( columnIndex >= 0 ) {
         if ( row!=null ) {
            Cell cell = row.getCell(columnIndex);
            if ( cell==null ) {
               return "Column " + (columnIndex+1) + " missing";
            }
            else if ( CellType.NUMERIC.equals(cell.getCellType()) ) {
               return checkPattern(NumberToTextConverter.toText(cell.getNumericCellValue()), pattern, columnIndex);
            }
            else if ( CellType.STRING.equals(cell.getCellType()) ) {
               return checkPattern(cell.getStringCellValue(), pattern, columnIndex);
            }
            else
               return "Column " + (columnIndex+1) + ": Wrong cell type " + XLSUtil.getCellTypeName(cell) + ". Required: STRING or NUMERIC.";
         }
         else {
            if ( rawFields.length > column.getColumnIndex() ) {
               return checkPattern(rawFields[ column.getColumnIndex() ], pattern, columnIndex);
            }
         }
      }
      return null;
   }
   
   /**
    * Leading and trailing whitespace is dropped before matching, and the trimmed value is what
    * appears in the message.
    */
   private String checkPattern(String value, RegularExpressions pattern, int columnIndex) {
      if ( value!=null ) {
         value = value.trim();
      }
      if ( pattern.matches(value) )
         return null;
      else
         return "Column " + (columnIndex+1) + ": Wrong cell value: '" + value + "' does not match '" + shorten(pattern) + "'";
   }
   
   /**
    * Keeps messages readable: a 100-character pattern is cut to its first 77 characters plus
    * "...", 80 in total.
    */
   private String shorten(RegularExpressions pattern) {
      String patternString = pattern.getPattern().pattern();
      if ( patternString.length()>80 )
         patternString = patternString.substring(0,77) + "...";
      return patternString;
   }
   
   /**
    * Order of resolution: fixed column value, then cell or field; trim; empty means an exception
    * if mandatory, else null. A positive maxFieldLength hands the value to the subclass's
    * getValidString and skips the pattern. Otherwise the value must match the column pattern; when
    * the column has neither a length nor a pattern, any non-empty value reaches the throw at the
    * end.
    */
   protected String getString(Row row, String[] rawFields, int lineNumber, Column column, boolean mandatory) throws CSVConverterException {
      if ( column==null )
         return (mandatory ? handleMissingString("Column == NULL") : null);
      int columnIndex = column.getColumnIndex();
      String value = column.getValue();
      if ( value==null ) {
         if ( row!=null ) {
            if ( column.getColumnIndex() >= 0 ) {
               // CREATE_NULL_AS_BLANK yields a blank cell instead of null, so XLSUtil always
               // receives a cell. lineNumber is replaced by the row's 0-based index; messages add
               // 1. With a negative index on this path, value stays null and is treated as
               // missing.
               Cell cell = row.getCell(column.getColumnIndex(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
               value = XLSUtil.getStringFromXLS(cell);
               lineNumber = row.getRowNum();
            }
         }
         else {
            // An out-of-range or negative index is treated as empty, so a mandatory column fails
            // with the missing-value message instead of an array index error.
            if ( rawFields.length>column.getColumnIndex() && column.getColumnIndex()>=0 ) {
               value = rawFields[column.getColumnIndex()];
            }
            else {
               value = "";
            }
         }
      }
      if ( value!=null )
         value = value.trim();
      if ( value==null || value.length()==0 )
         return mandatory ? handleMissingString(column.getFieldKey(),lineNumber,columnIndex) : null;
      if ( column.getMaxFieldLength() > 0 )
         return getValidString(value, column.getMaxFieldLength());
      RegularExpressions pattern = column.getPattern();
      if ( pattern!=null ) {
         // Whitespace is removed before matching and the value is returned without it, so "DE12
         // 3456" comes back as "DE123456".
         if (RegularExpressions.IBAN.equals(pattern))
            value = StringUtils.removeAllWhitespace(value);
         if ( pattern.matches(value) ) {
            return value;
         }
      }
      // Reached when the column has no pattern or the value does not match it.
      throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
   }
   
   protected abstract String getValidString(String value, int maximumLength);

   /**
    * Same resolution as getString, followed by Long.parseLong. An optional missing value returns
    * 0, so callers cannot tell it from a real 0. On the text path a short line counts as missing.
    */
   protected long getLong(Row row, String[] rawFields, int lineNumber, Column column, boolean mandatory) throws CSVConverterException {
      if ( column==null )
         return (mandatory ? handleMissingInt("Column == NULL") : 0);
      int columnIndex = column.getColumnIndex();
      String value = column.getValue();
      if ( value==null ) {
         if ( row!=null ) {
            if ( column.getColumnIndex() >= 0 ) {
               Cell cell = row.getCell(column.getColumnIndex(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
               value = XLSUtil.getStringFromXLS(cell);
               lineNumber = row.getRowNum();
            }
         }
         else {
            if ( rawFields.length>column.getColumnIndex() )
               value = rawFields[column.getColumnIndex()];
            else
               return (mandatory ? handleMissingInt(column.getFieldKey(),lineNumber,columnIndex) : 0);
         }
      }
      if ( value!=null )
         value = value.trim();
      if ( value==null || value.trim().length()==0 )
         return (mandatory ? handleMissingInt(column.getFieldKey(),lineNumber,columnIndex) : 0);
      // Overflow ("99999999999999999999") or non-digit text makes parseLong throw
      // NumberFormatException, which the catch turns into the same invalid-value exception as a
      // pattern mismatch.
      try {
         if ( column.getMaxFieldLength() > 0 ) {
            return Long.parseLong(getValidString(value, column.getMaxFieldLength()));
         }
         RegularExpressions pattern = column.getPattern();
         if ( pattern!=null ) {
            if (RegularExpressions.IBAN.equals(pattern))
               value = StringUtils.removeAllWhitespace(value);
            if ( pattern.matches(value) ) {
               return Long.parseLong(value);
            }
         }
         throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
      }
      catch (NumberFormatException e) {
         throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
      }
   }
   
   /**
    * Identical flow to getLong but limited to the int range: "3000000000" passes a digits-only
    * pattern yet fails in parseInt and is reported as an invalid value.
    */
   protected int getInt(Row row, String[] rawFields, int lineNumber, Column column, boolean mandatory) throws CSVConverterException {
      if ( column==null )
         return (mandatory ? handleMissingInt("Column == NULL") : 0);
      int columnIndex = column.getColumnIndex();
      String value = column.getValue();
      if ( value==null ) {
         if ( row!=null ) {
            if ( column.getColumnIndex() >= 0 ) {
               Cell cell = row.getCell(column.getColumnIndex(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
               value = XLSUtil.getStringFromXLS(cell);
               lineNumber = row.getRowNum();
            }
         }
         else {
            if ( rawFields.length>column.getColumnIndex() )
               value = rawFields[column.getColumnIndex()];
            else
               return (mandatory ? handleMissingInt(column.getFieldKey(),lineNumber,columnIndex) : 0);
         }
      }
      if ( value!=null )
         value = value.trim();
      if ( value==null || value.trim().length()==0 )
         return (mandatory ? handleMissingInt(column.getFieldKey(),lineNumber,columnIndex) : 0);
      try {
         if ( column.getMaxFieldLength() > 0 ) {
            return Integer.parseInt(getValidString(value, column.getMaxFieldLength()));
         }
         RegularExpressions pattern = column.getPattern();
         if ( pattern!=null ) {
            if (RegularExpressions.IBAN.equals(pattern))
               value = StringUtils.removeAllWhitespace(value);
            if ( pattern.matches(value) ) {
               return Integer.parseInt(value);
            }
         }
         throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
      }
      catch (NumberFormatException e) {
         throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
      }
   }
   
   /**
    * Identical flow to getInt but limited to -128..127, so "200" is reported as an invalid value.
    */
   protected byte getByte(Row row, String[] rawFields, int lineNumber, Column column, boolean mandatory) throws CSVConverterException {
      if ( column==null )
         return (mandatory ? handleMissingByte("Column == NULL") : 0);
      int columnIndex = column.getColumnIndex();
      String value = column.getValue();
      if ( value==null ) {
         if ( row!=null ) {
            if ( column.getColumnIndex() >= 0 ) {
               Cell cell = row.getCell(column.getColumnIndex(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
               value = XLSUtil.getStringFromXLS(cell);
               lineNumber = row.getRowNum();
            }
         }
         else {
            if ( rawFields.length>column.getColumnIndex() )
               value = rawFields[column.getColumnIndex()];
            else
               return (mandatory ? handleMissingByte(column.getFieldKey(),lineNumber,columnIndex) : 0);
         }
      }
      if ( value!=null )
         value = value.trim();
      if ( value==null || value.trim().length()==0 )
         return (mandatory ? handleMissingByte(column.getFieldKey(),lineNumber,columnIndex) : 0);
      try {
         if ( column.getMaxFieldLength() > 0 ) {
            return Byte.parseByte(getValidString(value, column.getMaxFieldLength()));
         }
         RegularExpressions pattern = column.getPattern();
         if ( pattern!=null ) {
            if (RegularExpressions.IBAN.equals(pattern))
               value = StringUtils.removeAllWhitespace(value);
            if ( pattern.matches(value) ) {
               return Byte.parseByte(value);
            }
         }
         throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
      }
      catch (NumberFormatException e) {
         throw new CSVConverterException(getInvalidValueMessage(value,column.getFieldKey(),lineNumber,columnIndex),lineNumber,columnIndex);
      }
   }
   
   /**
    * The fixed value is tried first. When numberFormat is set and cannot parse the text,
    * getAmountString returns "", parseDouble fails, and the message is "Missing amount value"
    * rather than a wrong-format message.
    */
   protected String checkAmount(Row row, String[] rawFields, Column column) {
      if ( column==null )
         return "Mandatory amount missing";
      String value = column.getValue();
      int columnIndex = -1;
      if ( value!=null ) {
         try {
            Double.parseDouble(getAmountString(value));
            return null;
         }
         catch (NumberFormatException e) {
            if ( getAmountString(column.getValue()).trim().length()==0 )
               return "Missing amount value";
            return "Wrong amount format: \"" + getAmountString(value) + "\"";
         }
      }
      else {
         columnIndex = column.getColumnIndex();
      }
      // Text path. The index comes from the column here, since a fixed value returned above.
      if ( row==null ) {
         try {
            if ( rawFields.length>columnIndex )
               Double.parseDouble(getAmountString(rawFields[columnIndex]));
            else
               return "Amount column not present (row " + String.valueOf(columnIndex+1) + " missing)";
            return null;
         }
         catch (NumberFormatException e) {
            return "Column " + columnIndex + ": Wrong amount format: \"" + getAmountString(rawFields[columnIndex]) + "\"";
         }
      }
      else {
         // Numeric cells are accepted without further checks, string cells must parse as an
         // amount, and blank, boolean or formula cells are rejected.
         Cell cell = row.getCell(columnIndex);
         if ( cell==null )
            return "Mandatory amount missing in cell " + columnIndex;
         else if ( CellType.NUMERIC.equals(cell.getCellType()) ) {
            return null;
         }
         else if ( CellType.STRING.equals(cell.getCellType()) ) {
            try {
               Double.parseDouble(getAmountString(cell.getStringCellValue()));
               return null;
            }
            catch (NumberFormatException e) {
               return "Column " + (columnIndex+1) + ": Wrong amount format: \"" + getAmountString(cell.getStringCellValue()) + "\"";
            }
         }
         else
            return "Column " + (columnIndex+1) + ": Wrong cell type for mandatory amount: " + XLSUtil.getCellTypeName(cell);
      }
   }
   
   /**
    * A fixed value is converted with -1/-1 positions, so its error text uses the INVALID_VALUE
    * form without line and column. A missing field or cell, or a null amount string, throws
    * NO_VALUE formatted with the raw field key, not the name from getFieldName.
    */
   protected BigDecimal getAmount(Row row, String[] rawFields, int lineNumber, Column column) throws CSVConverterException {
      if ( column==null )
         throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"), "Column == NULL"));
      String value = column.getValue();
      int columnIndex = -1;
      if ( value!=null )
         return getAmount(value, column.getFieldKey(), -1, -1);
      else
         columnIndex = column.getColumnIndex();
      if ( row==null ) {
         if ( rawFields.length>columnIndex )
            return getAmount(rawFields[columnIndex], column.getFieldKey(), lineNumber, columnIndex);
         else
            throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"),column.getFieldKey()));
      }
      else {
         Cell cell = row.getCell(columnIndex);
         if ( cell==null )
            throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"),column.getFieldKey()));
         String stringValue = XLSUtil.getAmountStringFromXLS(cell);
         if ( stringValue!=null )
            return getAmount(stringValue, column.getFieldKey(), row.getRowNum(), columnIndex);
         else
            throw new CSVConverterException(MessageFormat.format(bundle.getString("NO_VALUE"),column.getFieldKey()));
      }
   }
   
   /**
    * BigDecimal keeps the exact decimal digits: without numberFormat, "1,50" becomes "1.50" and
    * yields 1.50. Any text that cannot be converted is reported with the original, unnormalised
    * value.
    */
   private BigDecimal getAmount(String value, String key, int lineNumber, int columnIndex) throws CSVConverterException {
      try {
         return new BigDecimal(getAmountString(value));
      }
      catch (NumberFormatException e) {
         throw new CSVConverterException(getInvalidValueMessage(value, key, lineNumber, columnIndex),lineNumber,columnIndex);
      }
   }

   /**
    * With numberFormat, parse reads the longest leading parsable prefix, so trailing text after
    * the number is ignored, and an unparseable value becomes "". Without it, only commas are
    * replaced, so "1.234,56" becomes "1.234.56" and later fails to parse.
    */
   private String getAmountString(String appendix) {
      if ( appendix==null )
         return "";
      if ( this.numberFormat!=null ) {
         try {
            return numberFormat.parse(appendix).toString();
         }
         catch (ParseException e) {
            return "";
         }
      }
      else {
         if ( appendix.contains(",") )
            appendix = appendix.replace(',', '.');
         return appendix;
      }
   }

   /**
    * Calls getDate as non-mandatory, so an empty or missing date passes and only unparseable text
    * fails. The detailed exception message is discarded in favour of "Invalid date".
    */
   protected String checkDate(Row row, String[] rawFields, Column column) {
      try {
         getDate(row, rawFields, 0, column, false);
         return null;
      }
      catch (CSVConverterException e) {
      }
      return "Invalid date";
   }
   
   /**
    * Numeric cells are returned through getDateCellValue as spreadsheet dates, and other
    * non-string cell types are treated as missing. Text is tried against DATE_FORMATS in array
    * order and the first format that parses wins.
    */
   protected Date getDate(Row row, String[] rawFields, int lineNumber, Column column, boolean mandatory) throws CSVConverterException {
      if ( column==null )
         return (mandatory ? handleMissingDate("Column == NULL") : null);
      String value = column.getValue();
      if ( value==null ) {
         if ( row!=null ) {
            lineNumber = row.getRowNum();
            Cell cell = row.getCell(column.getColumnIndex());
            if ( cell==null ) {
               return (mandatory ? handleMissingDate(column.getFieldKey(),lineNumber,column.getColumnIndex()) : null);
            }
            switch (cell.getCellType()) {
               case STRING:
                  value = cell.getStringCellValue();
                  break;
               case NUMERIC:
                  return cell.getDateCellValue();
               default:
                  return (mandatory ? handleMissingDate(column.getFieldKey(),lineNumber,column.getColumnIndex()) : null);
            }
         }
         else {
            if ( rawFields.length>column.getColumnIndex() )
               value = rawFields[column.getColumnIndex()];
            else
               return (mandatory ? handleMissingDate(column.getFieldKey(),lineNumber,column.getColumnIndex()) : null);
         }
      }
      if ( value!=null && value.trim().length()!=0 ) {
         for ( String format : DATE_FORMATS ) {
            try {
               // A fresh SimpleDateFormat is built per attempt. It is lenient by default and parse
               // need not consume the whole string, so out-of-range fields roll over and trailing
               // text is ignored rather than rejected.
               return new SimpleDateFormat(format).parse(value);
            } catch (ParseException e) {
            }
         }
         // Reached only when no format parsed the text; the message lists every format tried.
         throw new CSVConverterException(getInvalidDateMessage(value,column.getFieldKey(),lineNumber,column.getColumnIndex(),DATE_FORMATS),lineNumber,column.getColumnIndex());
      }
      else {
         return (mandatory ? handleMissingDate(column.getFieldKey(),lineNumber,column.getColumnIndex()) : null);
      }
   }

   /**
    * Boolean.valueOf(String) is true only for "true" in any case, so "yes" or "1" give false, not
    * the default. The default is returned only for a null column, a short text line, no cell, or a
    * cell that is neither STRING nor BOOLEAN.
    */
   protected boolean getBoolean(Row row, String[] rawFields, Column column, boolean defaultValue) {
      if ( column==null )
         return defaultValue;
      String value = column.getValue();
      if ( value!=null )
         return Boolean.valueOf(value);
      if ( row == null ) {
         if ( rawFields.length>column.getColumnIndex() )
            return Boolean.valueOf(rawFields[column.getColumnIndex()]);
         else
            return defaultValue;
      }
      else {
         Cell cell = row.getCell(column.getColumnIndex());
         if ( cell==null ) {
            return defaultValue;
         }
         switch (cell.getCellType()) {
            case STRING:
               return Boolean.valueOf(cell.getStringCellValue());
            case BOOLEAN:
               return cell.getBooleanCellValue();
            default:
               return defaultValue;
         }
      }
   }

   /**
    * Position details appear only when both indices are non-negative. lineNumber+1 turns the
    * 0-based row into a 1-based one, and the column text comes from XLSUtil.getColumnDescription.
    */
   private String getInvalidValueMessage(String value, String key, int lineNumber, int columnIndex) {
      if ( lineNumber >= 0 && columnIndex >= 0 )
         return MessageFormat.format(bundle.getString("INVALID_VALUE_IN_FILE"), value, getFieldName(key), lineNumber+1, XLSUtil.getColumnDescription(columnIndex));
      else
         return MessageFormat.format(bundle.getString("INVALID_VALUE"), value, getFieldName(key));
   }

   /**
    * Each format is followed by four spaces, trailing ones included, to form the list of accepted
    * patterns.
    */
   private String getInvalidDateMessage(String value, String key, int lineNumber, int columnIndex, String[] formats) {
      StringBuilder messageBuffer = new StringBuilder();
      for ( String format : formats ) {
         messageBuffer.append(format);
         messageBuffer.append("    ");
      }
      if ( lineNumber >= 0 && columnIndex >= 0 )
         return MessageFormat.format(bundle.getString("INVALID_DATE_IN_FILE"), value, getFieldName(key), lineNumber+1, XLSUtil.getColumnDescription(columnIndex), messageBuffer.toString());
      else
         return MessageFormat.format(bundle.getString("INVALID_DATE"), value, getFieldName(key), messageBuffer.toString());
   }

   /**
    * Every handleMissing overload throws. The typed return values exist only so that each getter
    * can write "mandatory ? handleMissing...(...) : default" as one expression.
    */
   private String handleMissingString(String key) throws CSVConverterException {
      return handleMissingString(key,-1,-1);
   }
   private String handleMissingString(String key, int lineNumber, int columnIndex) throws CSVConverterException {
      throw new CSVConverterException(getNoValueMessage(key,lineNumber,columnIndex),lineNumber,columnIndex);
   }

   private Date handleMissingDate(String key) throws CSVConverterException {
      return handleMissingDate(key,-1,-1);
   }
   private Date handleMissingDate(String key, int lineNumber, int columnIndex) throws CSVConverterException {
      throw new CSVConverterException(getNoValueMessage(key,lineNumber,columnIndex),lineNumber,columnIndex);
   }
   
   private byte handleMissingByte(String key) throws CSVConverterException {
      return handleMissingByte(key,-1,-1);
   }
   
   private byte handleMissingByte(String key, int lineNumber, int columnIndex) throws CSVConverterException {
      throw new CSVConverterException(getNoValueMessage(key,lineNumber,columnIndex),lineNumber,columnIndex);
   }

   private int handleMissingInt(String key) throws CSVConverterException {
      return handleMissingInt(key,-1,-1);
   }
   
   private int handleMissingInt(String key, int lineNumber, int columnIndex) throws CSVConverterException {
      throw new CSVConverterException(getNoValueMessage(key,lineNumber,columnIndex),lineNumber,columnIndex);
   }

   /**
    * Unlike the other messages, the row is shown 1-based here while the column index is passed
    * unchanged.
    */
   private String getNoValueMessage(String key, int lineNumber, int columnIndex) {
      if ( lineNumber >= 0 && columnIndex >= 0 )
         return MessageFormat.format(bundle.getString("NO_VALUE_IN_FILE"), getFieldName(key), lineNumber+1, columnIndex);
      else
         return MessageFormat.format(bundle.getString("NO_VALUE"), getFieldName(key));
   }
   
   /**
    * Resolves a display name: for debit formats key + "_DEBIT" first, then the key itself in the
    * bundle, and finally the raw key. For example, "AMOUNT" resolves to "AMOUNT_DEBIT" when that
    * entry exists.
    */
   private String getFieldName(String key) {
      String value = null;
      if ( !isCreditFormat() ) {
         try {
            value = bundle.getString(key + "_DEBIT");
         }
         catch (MissingResourceException e) {
         }
      }
      if ( value==null ) {
         try {
            value = bundle.getString(key);
         }
         catch (MissingResourceException e) {
         }
      }
      if ( value != null ) {
         return value;
      }
      else {
         return key;
      }
   }
   
   /**
    * fieldNumber is shown 1-based in the message.
    */
   protected String getMissingBicOrBankAddressMessage(int fieldNumber) {
      return MessageFormat.format(bundle.getString("BIC_OR_BANK_ADDRESS_MISSING"), fieldNumber+1);
   }

}
