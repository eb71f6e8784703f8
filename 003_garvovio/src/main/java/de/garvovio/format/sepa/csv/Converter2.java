package de.garvovio.format.sepa.csv;

import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.TooManyPaymentsException;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.format.sepa.ConverterConfiguration;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.xml.sax.SAXException;

/**
 * CSV Converter for general CSV formats
 */
public class Converter2 extends CSVConverter {

	private static final int MAX_MESSAGES_TO_DISPLAY = 10;

    private static class ConverterFilter implements FilenameFilter {
    	
		@Override
		public boolean accept(File dir, String name) {
			// The match is case sensitive, so names ending in ".XLS" or ".CSV" are not accepted.
			return name.endsWith(".xls") 
				|| name.endsWith(".xlsx")
				|| name.endsWith(".csv");
		}	
    }
    
	/**
	 * @see de.garvovio.format.sepa.csv.CSVConverter#CSVConverter()
	 */
	public Converter2() {
		super();
		
		UI_FRAME = new JFrame("XLS Converter");
		UI_FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * A headless converter leaves UI_FRAME null, and convertFile then throws on unknown formats
	 * instead of collecting warnings.
	 */
	public Converter2(boolean headless) {
		if (!headless) {
			UI_FRAME = new JFrame("XLS Converter");
			UI_FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
	}

	/**
	 * @param inFile
	 * @param formats
	 * @param outFile
	 * @param collectiveDocumentId
	 * @param version
	 * @throws IOException
	 * @throws SAXException 
	 */
	@Override
	protected void convertFile(File inFile, List<Format2> formats, File outFile, String collectiveDocumentId
			, GeneralSEPAWriter.Version version) throws IOException, SAXException {
		Workbook wb = null;
		try {
			wb = XLSUtil.createWorkbook(inFile);
			
			String nonConvertableSheet = null;    
			List warn = null;
			int firstRow = 0;
			
			for (int i = 0; i < wb.getNumberOfSheets(); i++) {
				Sheet sheet = wb.getSheetAt(i);
				String sheetName = sheet.getSheetName();
				Format2 format = null;			
	            firstRow = sheet.getFirstRowNum();

	            for (int j = sheet.getFirstRowNum(); j <= sheet.getLastRowNum(); ++j) {
	                String warning = null;	            	
	                // getRow returns null for rows that were never created, so gaps in the sheet
	                // are skipped.
	                Row row = sheet.getRow(j);
	            	if (row != null) {
	            		// Formats are tried in list order and the first that accepts a row wins,
	            		// so the order of the list decides ambiguous rows.
	            		for (Format2 f : formats) {
	            			SepaXLSFormatParser parser = new SepaXLSFormatParser(f); // TODO: move creation out of loop and implement reset()...
	            			// This sets the SEPA version on the shared format object itself,
	            			// before the row is checked.
	            			f.setSepaVersion(version);
	            			if ((warning = parser.checkRow(row)) == null) {
	            				format = f;
	            				// Conversion of this sheet starts at the first row that some
	            				// format accepts, so header or title rows above it are skipped.
	            				firstRow = j;
	            				break; // for all formats
	            			} else if (warn == null) {
	            				warn = new ArrayList();
	            			}
	            			// At most MAX_MESSAGES_TO_DISPLAY messages are kept, then a single
	            			// "..." marker, so the list never exceeds 11 entries.
	            			if (warn != null && warn.size() < MAX_MESSAGES_TO_DISPLAY) {
	            				warn.add("Sheet " + sheetName + ", row " + (j + 1) + ": " + warning);
	            			} else if (warn != null && warn.size() == MAX_MESSAGES_TO_DISPLAY) {
	            				warn.add("...");             
	            			}
	            		}
	            		if (format != null) {
	            			break; // for all row of sheet
	            		}
	            	}
	            }
	            
	            if (format != null) {
	                convert(sheet, firstRow, format
	                		, buildOutputFile(inFile, outFile, sheetName), collectiveDocumentId);            	
	            } else if (UI_FRAME == null) {
	            	String message = StringUtils.getStringFromStringList(warn, "\n");
	            	throw new IOException("Unknown file-format - The format of sheet '" + sheetName + "' of file " 
	            			+ inFile.getAbsolutePath() + " is not known.\n" + message); 
	            } else if (nonConvertableSheet == null) {
	            	nonConvertableSheet = sheetName;
	            } else {
	            	nonConvertableSheet += ", " + sheetName;
	            }
				
			}
			
			if (nonConvertableSheet != null) {
    	    	String message = StringUtils.getStringFromStringList(warn, "\n");
				showWarning("Unknown file format", "Unknown format of file '" + inFile.getAbsolutePath() + "':\n" + message);
			}
		} catch (IOException ex) {
			// Any IOException inside the try, whether from reading the workbook or from converting
			// a sheet, makes the whole file be converted again as CSV instead.
			convertCSVFile(inFile, formats, buildOutputFile(inFile, outFile, null), collectiveDocumentId, version);
		} finally {
			if (wb != null) {
				wb.close();
			}
		}
	}

	/**
	 * Checks, if given <code>inputFile</code> has a sheet in the given <code>format</code>.
	 * <p>
	 * @param inputFile The file to check
	 * @param format The format of the input file
	 * @param hasHeader true, if the sheet has a header
	 * @param maxPayments maximum number of payments per sheet, negative for no limit
	 * @return index of the sheet in given format, -1 if there is no such sheet or the file is not readable
	 * @throws Exception - in case of invalid lines - if there are no max-payments problems
	 * @throws TooManyPaymentsException if there are too many payments
	 */
	public static int checkXLS(File inputFile, Format2 format, boolean hasHeader, int maxPayments) throws TooManyPaymentsException, Exception {
		Workbook wb = null;
		SepaXLSFormatParser parser = new SepaXLSFormatParser(format);
		
		try {
			wb = XLSUtil.createWorkbook(inputFile);			
		} catch (Exception ex) {
			return -1;
		} finally {
			if (wb != null) {
				try {
					wb.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
		
		TooManyPaymentsException tooManyPaymentsException = null;
		String parserException = null;
		
		for (int i = 0; i < wb.getNumberOfSheets(); i++) { 				
			Sheet originSheet = wb.getSheetAt(i);
			int chargeNum = 0, chargeCorrect = 0;
			int rowIndex = originSheet.getFirstRowNum();
			// With a header, the first non-null row is skipped whether or not it is valid.
			boolean passed = !hasHeader;
			for (; rowIndex <= originSheet.getLastRowNum(); ++rowIndex) {
				Row row = originSheet.getRow(rowIndex);
				if (row != null) {
					if (!passed) {
						passed = true;
					} else {
						// Every non-null row after the header counts, valid or not. With
						// maxPayments 100, a sheet with 120 rows of which one is valid is rejected
						// as too many.
						chargeNum++;
						String exc = parser.checkRow(row);
						if (exc == null) {
							chargeCorrect++;
						} else if (parserException == null) {
							parserException = exc;
						}
					}
				}
			}
			/*
	    	 * The sheet has at least one valid payment and does not exceed
	    	 * the maximum allowed number of payments.
	    	 */
			if (chargeCorrect > 0 && (maxPayments < 0 || chargeNum <= maxPayments)) {
				return i;
				
			/*
			 * Remember the first sheet whose number of payments exceeds the maximum.
			 */
			} else if (tooManyPaymentsException == null && maxPayments > 0 && chargeNum > maxPayments) {
				tooManyPaymentsException = new TooManyPaymentsException(maxPayments, chargeNum);
			}
		}
		
		// Too many payments is reported before row errors. The row error is the first invalid row
		// found across all sheets.
		if (tooManyPaymentsException != null) {
			throw tooManyPaymentsException;
		} else if (parserException != null) {
			throw new Exception(parserException);			
		}
		
		return -1;
	}

	/**
	 * Checks, if given <code>inputFile</code> has a sheet in the given <code>format</code>.
	 * @param inputFile The file to check
	 * @param format The format of the input file
	 * @param hasHeader true, if the sheet has a header
	 * @return index of the sheet in given format, -1 if there is no such sheet
	 */
	@Deprecated
	public static int checkXLS(File inputFile, Format2 format, boolean hasHeader) {
		Workbook wb = null;
		SepaXLSFormatParser parser = new SepaXLSFormatParser(format);
		
		try {
			wb = XLSUtil.createWorkbook(inputFile);			
		} catch (Exception ex) {
			return -1;
		} finally {
			if (wb != null) {
				try {
					wb.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
		
		for (int i = 0; i < wb.getNumberOfSheets(); i++) { 				
			Sheet originSheet = wb.getSheetAt(i);
			int rowIndex = originSheet.getFirstRowNum();
			boolean passed = !hasHeader;
			for (; rowIndex <= originSheet.getLastRowNum(); ++rowIndex) {
				Row row = originSheet.getRow(rowIndex);
				if (row != null) {
					if (!passed) {
						passed = true;
					} else if (parser.checkRow(row) == null) {
						return i;
					} 
				}
			}
		}
		
		return -1;
	}

	/**
	 * Converts the file <code>inputFile</code> with given <code>format</code> to new file <code>outputFile</code>.
	 * 
	 * <p>
	 * @param inputFile The file to convert
	 * @param sheetIndex The index of the worksheet to convert
	 * @param outputFile The output file to write to
	 * @param format The format of the input file
	 * @param hasHeader true, if the sheet has a header
	 * @throws IOException
	 * @throws SAXException 
	 */
	public static void convertXLS(File inputFile, int sheetIndex, File outputFile, Format2 format, boolean hasHeader, String collectiveDocumentId) throws IOException, SAXException {
		Workbook wb = XLSUtil.createWorkbook(inputFile);
		SepaXLSFormatParser parser = new SepaXLSFormatParser(format);
		// The index is checked here so the caller gets an IOException naming it.
		if (sheetIndex < 0 || sheetIndex >= wb.getNumberOfSheets()) {
			throw new IOException("No sheet with index = " + sheetIndex);
		}
		Sheet originSheet = wb.getSheetAt(sheetIndex);
		List payments = new ArrayList();
		int rowIndex = originSheet.getFirstRowNum();
		boolean passed = !hasHeader;
		for (; rowIndex <= originSheet.getLastRowNum(); ++rowIndex) {
			Row row = originSheet.getRow(rowIndex);
			if (row != null) {
				if (!passed) {
					passed = true;
					// The first row is dropped as a header only if it fails the check. A first row
					// that parses as a payment is kept.
					if (parser.checkRow(row) != null) {
						continue;
					}
				}
				// TODO: check row, if it contains actual payment data, e.g. if it is 
				// a total row (like "Total Level XY")
				if (!XLSUtil.isEmpty(row)) {
					payments.add(ConverterConfiguration.setDefaultCurrency(parser.getPaymentData(row)));
				}
			}
		}

		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(outputFile);
			writeFile(payments, fos, collectiveDocumentId, format.getSepaVersion());	
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Converts the file <code>inputFile</code> with given <code>format</code> to new file <code>outputFile</code>.
	 * 
	 * <p>
	 * @param inputFile The file to convert
	 * @param outputFile The output file to write to
	 * @param format The format of the input file
	 * @param hasHeader true, if the sheet has a header
	 * @param charsetName The character set to use for the CVS file.
	 * @throws IOException
	 * @throws SAXException 
	 */
	public static void convertCSVFile(File inputFile, File outputFile, Format2 format, boolean hasHeader, String collectiveDocumentId
			, final String charsetName) throws IOException, SAXException {
		boolean passed = !hasHeader;
		BufferedReader br;
		// A null or unknown charset name falls back to FileReader, which uses the platform default
		// charset.
		Charset charset = getCharset(charsetName);
		
		if (charset != null) {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), charset));			
		} else {
			br = new BufferedReader(new FileReader(inputFile));
		}
		
		ArrayList payments = new ArrayList();
		String line = br.readLine();
		int lineNumber = 0;
		SepaCSVFormatParser parser = new SepaCSVFormatParser(format);
		
		while (line != null) {
			++lineNumber;
			// Blank lines are skipped but still counted, so lineNumber stays the physical line
			// number in the file.
			if (line.trim().length() > 0) {
				String[] values = CSVConverterUtil.splitLineAndTrim(line);
				if (!passed) {
					passed = true;
					if (parser.checkRow(values) != null) {
						line = br.readLine();
						continue;
					}
				}
				// The parser gets the zero-based line index, so the fifth line of the file gives
				// 4.
				payments.add(parser.getPaymentData(values, lineNumber - 1));
			}
			line = br.readLine();
		}
		
		br.close();
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(outputFile);
			writeFile(payments, fos, collectiveDocumentId, format.getSepaVersion());
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Get the {@link Charset} for given encoding. 
	 * @param charsetName The encoding to use.
	 * @return The {@link Charset} to use or <code>null</code> if the given encoding is unknown.
	 */
	private static Charset getCharset(final String charsetName) {
		if (charsetName != null) {
			try {
				// An illegal or unsupported name is mapped to null so the caller can fall back to
				// the default reader.
				return Charset.forName(charsetName);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Converts the given <code>sheet</code> using XLS <code>format</code> 
	 * and writes it to the output file <code>outFile</code>
	 * <p>
	 * 
	 * 
	 * @param sheet sheet of a workbook to convert
	 * @param firstRow 
	 * @param format XLS format
	 * @param outFile output file
	 * @param collectiveDocumentId 
	 * @throws IOException
	 * @throws CSVConverterException
	 * @throws SAXException 
	 */
	private void convert(Sheet sheet, int firstRow, Format2 format, File outFile, String collectiveDocumentId) throws IOException
			, CSVConverterException, SAXException {
		List payments = new ArrayList();
		SepaXLSFormatParser parser = new SepaXLSFormatParser(format);
		List warn = null;

        // firstRow is the row the format was detected on, so that row is converted as well.
        for (int i = firstRow; i <= sheet.getLastRowNum(); ++i) {
        	Row row = sheet.getRow(i);
        	if (row != null) {
        		String warning = parser.checkRow(row);
				if (warning == null) {
					payments.add(ConverterConfiguration.setDefaultCurrency(parser.getPaymentData(row)));
				} else if (!XLSUtil.isEmpty(row)) {
					if (warn == null) {
						warn = new ArrayList();
						// The first entry is a heading labelled with collectiveDocumentId.
						// Together with it up to nine row messages fit before the "..." marker.
						warn.add("Invalid row(s) in file '" + collectiveDocumentId + "', sheet '" + sheet.getSheetName() + "':");
						warn.add("Row " + (i + 1) + ": " + warning);
					} else if (warn.size() < MAX_MESSAGES_TO_DISPLAY) {
						warn.add("Row " + (i + 1) + ": " + warning);
					} else if (warn.size() == MAX_MESSAGES_TO_DISPLAY) {
						warn.add("...");             
					}
				}
        	}
        	
        }
        // The warning only informs the user. The file is still written with the valid rows.
        if (warn != null) {
        	showWarning("Invalid Rows", StringUtils.getStringFromStringList(warn, "\n"));
        }
        
        FileOutputStream fos = null;
        
        try {
        	fos = new FileOutputStream(outFile);
        	writeFile(payments, fos, collectiveDocumentId, format.getSepaVersion());
        } finally {
        	if (fos != null) {
        		fos.close();
        	}
        }
	}

	@Override
	protected FilenameFilter getConverterFilter() {
		return new ConverterFilter();
	}
 
}
