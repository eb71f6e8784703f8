package de.garvovio.format.csv;

import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.ss.util.NumberToTextConverter;

/**
 * XLS utility
 * 
 */
public class XLSUtil {
    /**
     * The stream is closed in every case, also when WorkbookFactory rejects the content.
     */
    public static Workbook createWorkbook(File file) throws IOException {
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            return WorkbookFactory.create(is);
        } finally {
            SystemUtils.close(is);
        }
    }

    /**
     * Check if the file is a microsoft excel file
     * 
     * @param file
     *            the file to check
     * @return true, if the file is a microsoft excel file
     * @throws FileNotFoundException
     *             thrown if the file does not exist
     */
    public static boolean isXLS(File file) throws FileNotFoundException {
        // Parses the whole workbook just to test the format. Only a missing file is reported by
        // exception; any other failure means false.
        try {
            createWorkbook(file);
            return true;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Absent and blank cells are skipped, and the row is empty when every other cell renders as
     * empty text. For a row without cells both bounds are -1, so the loop never runs and true is
     * returned.
     */
    public static boolean isEmpty(Row row) {
        for (int i = row.getFirstCellNum(); i < row.getLastCellNum(); i++) {
            Cell cell = row.getCell(i);
            if (cell == null || CellType.BLANK.equals(cell.getCellType()))
                continue;

            if (!StringUtils.isEmpty(cell.toString()))
                return false;
        }

        return true;
    }

    /**
     * Get the column description in the Microsoft Excel way.
     *
     * @param columnIndex
     *            (beginning with zero)
     * @return the column description as it is displayed in Microsoft Excel
     */
    public static String getColumnDescription(int columnIndex) {
        return CellReference.convertNumToColString(columnIndex);
    }

    /**
     * Get String value of the cell. If cell is a numeric field, it is converted to text the way Excel displays
     * numbers.
     */
    public static String getStringFromXLS(Cell cell) {
        // Formula and error cells give null, unlike blank cells, which give an empty string.
        switch (cell.getCellType()) {
        case BLANK:
            return "";
        case BOOLEAN:
            return String.valueOf(cell.getBooleanCellValue());
        case NUMERIC:
            return NumberToTextConverter.toText(cell.getNumericCellValue());
        case STRING:
            return cell.getStringCellValue();
        default:
            return null;
        }
    }

    /**
     * Get an amount value of the cell as it is with string type or NUMERIC type.
     * 
     * @return the amount string value, or null
     */
    public static String getAmountStringFromXLS(Cell cell) {
        // Unlike getStringFromXLS, blank and boolean cells give null here.
        switch (cell.getCellType()) {
        case NUMERIC:
            return NumberToTextConverter.toText(cell.getNumericCellValue());
        case STRING:
            return cell.getStringCellValue();
        default:
            return null;
        }
    }

    /**
     * @return the name of the cell type
     */
    public static String getCellTypeName(Cell cell) {
        switch (cell.getCellType()) {
        case BLANK:
            return "BLANK";
        case BOOLEAN:
            return "BOOLEAN";
        case ERROR:
            return "ERROR";
        case FORMULA:
            return "FORMULA";
        case NUMERIC:
            return "NUMERIC";
        case STRING:
            return "STRING";
        default:
            return "Unknown: " + String.valueOf(cell.getCellType());
        }
    }

    /**
     * Get the number of sheets of the specified xls file
     * 
     * @return the number of sheets, or 0 if the file contains no or an invalid xls file
     */
    public static int getNumberOfSheets(File xlsFile) {
        // Any failure, including a missing file, gives 0.
        try {
            Workbook workbook = createWorkbook(xlsFile);
            return workbook.getNumberOfSheets();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get the names of the sheets of the specified xls file
     * 
     * @return the names of the sheets, or null if the file contains an invalid xls file or no file
     */
    public static String[] getSheetNames(File xlsFile) {
        // Names are in sheet order, so position i matches sheetIndex i of getLinesFromXLS.
        try {
            Workbook workbook = createWorkbook(xlsFile);
            int numberOfSheets = workbook.getNumberOfSheets();
            String[] sheetNames = new String[numberOfSheets];
            for (int i = 0; i < numberOfSheets; i++) {
                Sheet sheet = workbook.getSheetAt(i);
                sheetNames[i] = sheet.getSheetName();
            }
            return sheetNames;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts the file's sheet of specified index to a string list.
     *
     * @param excelFile
     *            the file
     * @param sheetIndex
     *            the sheet index of the excel file
     * @return the list of string arrays
     */
    public static List<String[]> getLinesFromXLS(File excelFile, int sheetIndex) throws Exception {
        Workbook workbook = createWorkbook(excelFile);
        // sheetIndex is zero-based. An out-of-range index fails with an IOException rather than a
        // POI exception.
        if (sheetIndex < 0 || sheetIndex >= workbook.getNumberOfSheets()) {
            throw new IOException("No sheet with index = " + sheetIndex);
        }
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        List<String[]> data = new ArrayList<String[]>();
        List<Row> rowList = new ArrayList<Row>();

        // Undefined rows are skipped, so when the sheet has gaps the output lines no longer match
        // sheet row numbers.
        for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row != null) {
                rowList.add(row);
            }
        }

        Row row;
        Cell cell;
        String stringValue;
        // Date-formatted cells are written in the first pattern of BaseParser.DATE_FORMATS.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (Iterator<Row> rows = rowList.iterator(); rows.hasNext();) {
            row = rows.next();
            // Columns run from 0, not from getFirstCellNum, so leading gaps and absent cells
            // become empty strings and each value keeps its column position. A row without cells
            // has lastCellNum -1 and gives an empty array.
            short lastColumnNumber = row.getLastCellNum();
            List<String> list = new ArrayList<String>();
            for (int columnNumber = 0; columnNumber < lastColumnNumber; columnNumber++) {
                cell = row.getCell(columnNumber);
                if (cell != null) {
                    switch (cell.getCellType()) {
                    case BLANK:
                        stringValue = "";
                        break;
                    case BOOLEAN:
                        stringValue = String.valueOf(cell.getBooleanCellValue());
                        break;
                    case NUMERIC:
                        if (DateUtil.isCellDateFormatted(cell)) {
                            stringValue = dateFormat.format(DateUtil.getJavaDate(cell.getNumericCellValue()));
                        } else {
                            // Numbers are written as Excel displays them, so 1.0 becomes "1".
                            stringValue = NumberToTextConverter.toText(cell.getNumericCellValue());
                        }
                        break;
                    case STRING:
                        stringValue = cell.getStringCellValue();
                        break;
                    // Formula and error cells become empty strings; formulas are not evaluated.
                    default:
                        stringValue = "";
                    }
                    list.add(stringValue);
                } else {
                    list.add("");
                }
            }

            data.add(list.toArray(new String[0]));
        }

        return data;
    }
}
