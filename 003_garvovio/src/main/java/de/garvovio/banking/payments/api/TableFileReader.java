package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.CsvColumnSeparator;
import de.garvovio.format.csv.XLSUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Class to read CSV or Excel files containing table data. 
 * The class reads all table data from the given Excel (xls) or CSV file to make it available.
 * In addtition putility methods are available to read/get special data for example 
 * the head line or the table rows.
 */
public final class TableFileReader {
	
	private final CsvColumnSeparator separator;
	private final Charset charset;
	private List<String[]> data;
	/**
	 * maxColumns only ever grows. The constructor value is the minimum width every returned row is
	 * padded to.
	 */
	private int maxColumns;
	
	/**
	 * Constructor
	 * @param separator the separator to use when reading CSV files
	 * @param charset the character set to use
	 * @param maxColumns the maximum number of columns
	 */
	public TableFileReader(CsvColumnSeparator separator, Charset charset, int maxColumns) {
		this.separator = separator;
		this.charset = charset;
		this.maxColumns = maxColumns;
	}
	
	/**
	 * Read table data from a file. 
	 * If the file is an Excel file (xls) or a CSV file will be automatically detected
	 * @param selectedFile the file to read from
	 * @throws Exception thrown in case of I/O Errors
	 */
	public void readFile(File selectedFile) throws Exception {
		if(XLSUtil.isXLS(selectedFile)) {
			readXslFile(selectedFile, -1);
		} else {
			readCsvFile(selectedFile);
		}
	}
	
	/**
	 * Read table data from an Excel file. In case of multiple sheets use one of them
	 * @param selectedFile the file to read from
	 * @param sheetNr the sheet number to use, a negative value selects the last non-empty sheet
	 * @throws Exception thrown in case of I/O Errors
	 */
	public void readXslFile(File selectedFile, int sheetNr) throws Exception {
		// A negative number selects the sheet automatically. The break only leaves the row loop,
		// so later sheets are still checked and the last sheet with a non-empty row wins.
		if(sheetNr < 0) {
			Workbook workbook = XLSUtil.createWorkbook(selectedFile);
			for(int nrSheets = 0; nrSheets < workbook.getNumberOfSheets(); nrSheets++) {
				Sheet sheet = workbook.getSheetAt(nrSheets);
				for(int nrRows = 0; nrRows < sheet.getLastRowNum(); nrRows++) {
					Row row = sheet.getRow(nrRows);
					if(row != null && row.getLastCellNum() > row.getFirstCellNum()) {
						sheetNr = nrSheets;
						break;
					}
				}
			}
			// No sheet had a non-empty row.
			if(sheetNr < 0) {
				throw new IOException("Failed to open empty XLS file!"); //$NON-NLS-1$
			}
		}
		// Null or zero-length lines are skipped. If none remain, data stays null and both getters
		// return empty arrays.
		data = null;
		for(String[] columns : XLSUtil.getLinesFromXLS(selectedFile, sheetNr)) {
			if(columns != null && columns.length != 0) {
				if(data == null) {
					data = new ArrayList<String[]>();
				}
				data.add(columns);
				maxColumns = Math.max(maxColumns, columns.length);
			}
		}
	}
	
	/**
	 * Read table data from a CSV file
	 * @param selectedFile the file to read from
	 * @throws IOException thrown in case of I/O Errors
	 */
	public void readCsvFile(File selectedFile) throws IOException {
		// Each file or stream read replaces earlier data. The Scanner overload does not reset
		// data, so calling it directly appends to it.
		data = null;
		Scanner scanner = new Scanner(selectedFile, charset.name());
		try {
			readCsvFile(scanner);
		} finally {
			scanner.close();
		}
	}
	
	/**
	 * Read table data from a CSV stream
	 * @param istream stream to read from
	 */
	public void readCsvFile(InputStream istream) {
		data = null;
		// The configured charset is not passed to this Scanner, unlike the file variant.
		Scanner scanner = new Scanner(istream);
		try {
			readCsvFile(scanner);
		} finally {
			scanner.close();
		}
	}
	
	/**
	 * Read table data from a scanner
	 * @param scanner scanner to read from
	 */
	public void readCsvFile(Scanner scanner) {
		// Each physical line is one record. Quotes only toggle whether separators count, so a
		// quoted field cannot span lines.
		while(scanner.hasNextLine()) {
			String line = scanner.nextLine();
			
			List<String> columns = new ArrayList<String>();
			int currentColumnStart = 0;
			boolean withinQuotes = false;
			for(int nr = 0; nr < line.length(); nr++) {
				if(line.charAt(nr) == '"') {
					withinQuotes = !withinQuotes;
				} else if(!withinQuotes && line.charAt(nr) == separator.getSeparator()) {
					columns.add(getCsvField(line, currentColumnStart, nr));
					currentColumnStart = nr+1;
				}
			}
			// The text after the last separator is always added, so an empty line becomes a row
			// with one empty field.
			columns.add(getCsvField(line, currentColumnStart, line.length()));
			
			if(data == null) {
				data = new ArrayList<String[]>();
			}
			if(!columns.isEmpty()) {
				data.add(columns.toArray(new String[columns.size()]));
				maxColumns = Math.max(maxColumns, columns.size());
			}
		}
	}
	
	/**
	 * Return the head line of a table. The first row
	 * @return table head line
	 */
	public String[] getHeadLine() {
		if(data != null && !data.isEmpty()) {
			return fixArraySize(data.get(0), maxColumns);
		} else {
			return new String[0];
		}
	}
	
	/**
	 * Return the table content, optionally without the first row
	 * @param skipFirstRow whether the first row should be left out
	 * @return table rows
	 */
	public String[][] getTableContent(boolean skipFirstRow) {
		// Skipping the header of a one-row table yields an empty result rather than a zero-length
		// row array.
		if(data != null && !data.isEmpty() && (!skipFirstRow || data.size() != 1)) {
			// For example, 3 rows with skipFirstRow give 2 rows, copied from indexes 1 and 2.
			String[][] tableContent = new String[data.size() - (skipFirstRow ? 1 : 0)][];
			for(int row = 0; row < data.size()-(skipFirstRow ? 1 : 0); row++) {
				tableContent[row] = fixArraySize(data.get(row+(skipFirstRow ? 1 : 0)), maxColumns);
			}
			return tableContent;
		} else {
			return new String[0][0];
		}
	}
	
	/**
	 * Read a CSV field
	 * @param line line to read from
	 * @param startIndex start index to start
	 * @param endIndex maximum end index to read to
	 * @return read field
	 */
	private String getCsvField(String line, int startIndex, int endIndex) {
		String rValue;
		// Outer quotes are only stripped when the field has at least two characters. A lone " is
		// kept and then left as it is.
		if(startIndex < endIndex-1 && line.charAt(startIndex) == '"' && 
				line.charAt(endIndex-1) == '"') {
			rValue = line.substring(startIndex+1, endIndex-1);
		} else {
			rValue = line.substring(startIndex, endIndex);
		}
		// Example: the field "a""b" loses its outer quotes to a""b, and the doubled quote then
		// becomes a"b.
		rValue = rValue.replace("\"\"", "\""); //$NON-NLS-1$ //$NON-NLS-2$
		return rValue;
	}
	
	/**
	 * Returns an array with the given maximum length
	 * @param array array to use
	 * @param maxLength maximum length to use
	 * @return the created array of length maxLength
	 */
	private String[] fixArraySize(String[] array, int maxLength) {
		// Short rows are padded with empty strings and long rows are cut. For example, ["a","b"]
		// with length 4 gives ["a","b","",""]. A null array gives all empty strings.
		String[] rValue = new String[maxLength];
		int nr = 0;
		if(array != null && array.length < maxLength) {
			System.arraycopy(array, 0, rValue, 0, array.length);
			nr = array.length;
		} else if(array != null) {
			System.arraycopy(array, 0, rValue, 0, maxLength);
			nr = maxLength;
		}
		while(nr < maxLength) {
			rValue[nr++] = ""; //$NON-NLS-1$
		}
		return rValue;
	}
}
