package de.garvovio.format.sepa.csv;

import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.format.sepa.ConverterConfiguration;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.xml.sax.SAXException;

/**
 * Method and main() to convert a CSV or XLS file to SEPA SDD or SCT XML.
 */
public class Converter {

	private final static int MAX_MESSAGES_TO_DISPLAY = 10;

	private static JFrame UI_FRAME = null;

	private static String systemBaseId = System.getProperty(
			"de.garvovio.format.sepa.CSVConverter.baseId");


	private static class ConverterFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String name) {
			return name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".csv");
		}

	}

	/**
	 * This routine will read all ".xls", ".xlsx" and ".csv" files in a
	 * directory (or a single file), converts them according to the formats
	 * in format.txt or the default formats and writes one XML for each file
	 * (or each sheet of a workbook).
	 * <p>
	 * The system property
	 * 'de.garvovio.format.sepa.CSVConverter.baseId' may specify the
	 * base id of the written files.
	 *
	 * @param args first parameter is the path to an input file or to a
	 *  directory whose files are all read; if missing, the current
	 *  directory is used. Second parameter is the optional output file or
	 *  output directory. With '--nogui' no dialogs are shown.
	 */
	public static void main(String[] args) {
		boolean noGui = false;
		if (args != null) {
			for (String aktArg : args) {
				if ("--nogui".equals(aktArg)) {
					noGui = true;
				}
			}
		}

		if (!noGui) {
			UI_FRAME = new JFrame("CSV Converter");
			UI_FRAME.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		}

		File inputCSV = null;
		File outputArg = null;
		// Positions are not shifted for "--nogui", so it must come after the paths; given first it
		// would be taken as the input path.
		if ((args != null) && (args.length >= 1)) {
			inputCSV = new File(args[0]);
			if ((args != null) && (args.length >= 2)) {
				outputArg = new File(args[1]);
			}
		}

		if (inputCSV == null) {
			inputCSV = new File(".");
		}

		try {
			// The license is checked before any file is read; a failure is reported like any other
			// error.
			ConverterConfiguration.checkLicense();

			doIt(inputCSV, outputArg);
				
		} catch (Exception e) {
			showException("Error occurred", e);
		}

		// Disposing the never-shown frame lets the AWT event thread end so the JVM can exit.
		if (!noGui) {
			UI_FRAME.dispose();
		}
	}

	private static void doIt(File inputCSV, File outputArg) throws Exception {
		// For a bare file name the parent is null, and format.txt is then looked up in the working
		// directory.
		File baseDir = inputCSV.isDirectory() ? inputCSV
				: inputCSV.getParentFile();

		// Read formats, which may be defined in format.txt.
		File formatFile = new File(baseDir, "format.txt");
		List<Format> formats = new ArrayList<>();
		if (formatFile.exists()) {
			// parse format
			try {
				formats.addAll(Format.parseFile(formatFile));
			} catch (Exception e) {
				showException("Error reading format.txt", e);
				return;
			}
		}
		// The defaults are appended after the formats from format.txt, so a user format that
		// accepts a row wins over them.
		formats.add(Format.DEFAULT_CREDIT);
		formats.add(Format.DEFAULT_DEBIT);

		// Read input file(s)
		File[] inputCSVs = null;
		if (inputCSV.isDirectory()) {
			// listFiles returns null on an I/O error; the check below treats that like an empty
			// directory.
			inputCSVs = inputCSV.listFiles(new ConverterFilter());
		} else {
			inputCSVs = new File[] { inputCSV };
		}
		if (inputCSVs == null || inputCSVs.length == 0) {
			showWarning("No files found",
					"There are no files to convert. Check that there are files in "
							+ inputCSV.getAbsolutePath());
		} else {
			GeneralSEPAWriter.Version sepaVersion = ConverterConfiguration.getSepaVersion();
			// convert input files
			for (File file : inputCSVs) {
				// write file
				convertFile(file, formats, outputArg, file.getName(), sepaVersion);
			}
		}
	}

	private static void convertFile(File file, List<Format> formats,
			File outputArg, String paymentInfoId, GeneralSEPAWriter.Version sepaVersion)
			throws IOException, SAXException {

		try {
			// The to be converted file is a XLS file
			Workbook workbook = XLSUtil.createWorkbook(file);

			String unkownSheets = null;
			List<String> messages = null;

			// Now all target XMLs are written.
			for (int sheetNo = 0; sheetNo < workbook.getNumberOfSheets(); ++sheetNo) {
				Sheet sheet = workbook.getSheetAt(sheetNo);

				String sheetName = sheet.getSheetName();

				int row = sheet.getFirstRowNum();
				Format format = null;

				for (; row <= sheet.getLastRowNum(); ++row) {
					Row dataRow = null;

					// Read the line
					dataRow = sheet.getRow(row);

					if (dataRow != null) {
						// Check the format
						for (Format aktFormat : formats) {
							// The version is set on every format before its check, because
							// convert() later reads it back through format.getSepaVersion().
							aktFormat.setSepaVersion(sepaVersion);
							
							String errorMessage = aktFormat.checkRow(dataRow);
							if (errorMessage == null) {
								/*
								 * This is the first requested line, this
								 * format should be right.
								 */
								format = aktFormat;
								break;
							}

							// The list is shared by all sheets, so the cap applies to the whole
							// workbook. Every format that rejects a row adds its own entry, so
							// with three formats one row can add three.
							if (messages == null) {
								messages = new ArrayList<>();
							}
							// The cap keeps at most 10 messages and adds "..." once as the 11th
							// entry.
							if (messages.size() < MAX_MESSAGES_TO_DISPLAY) {
								messages.add("Sheet " + sheetName + ", row "
										+ (row + 1) + ": " + errorMessage);
							} else if (messages.size() == MAX_MESSAGES_TO_DISPLAY) {
								messages.add("...");
							}
						}

						if (format != null) {
							break;
						}
					}
				}

				// After the search, 'row' still points at the first matching row, so that row is
				// converted too and any header rows above it are skipped.
				if (format != null) {
					/*
					 * Use the format to convert all following lines starting
					 * with row number 'row'.
					 */
					convert(sheet, row, format, buildOutputFile(file,
							outputArg, sheetName), paymentInfoId);
				} else {
					// A null UI_FRAME marks no-GUI mode: unknown formats then throw at once
					// instead of being collected for a warning.
					if (UI_FRAME == null) {
						throw new IOException("Unknown file-format"
								+ " - The format of sheet '" + sheetName
								+ "' of file " + file.getAbsolutePath()
								+ " is not known.\n"
								+ StringUtils.getStringFromStringList(messages,
										"\n"));
					} else {
						if (unkownSheets == null) {
							unkownSheets = sheetName;
						} else {
							unkownSheets += ", " + sheetName;
						}
					}
				}
			}

			// The warning shows the collected detection messages for all unknown sheets together.
			if (unkownSheets != null && UI_FRAME != null) {
				showWarning("Unknown file format", "Unknown format of file '"
						+ file.getAbsolutePath() + "':\n"
						+ StringUtils.getStringFromStringList(messages, "\n"));
			}

		} catch (IOException ex) {
			/*
			 * The file seems not to be a XLSFile. Now we assume it is a CSV
			 * file.
			 */
			convertCSVFile(file, formats, buildOutputFile(file, outputArg, null), paymentInfoId, sepaVersion);

		}
	}

	private static void convertCSVFile(File file, List<Format> formats,
			File outputArg, String paymentInfoId, GeneralSEPAWriter.Version sepaVersion)
			throws IOException, SAXException {

		BufferedReader reader = new BufferedReader(new FileReader(file));
		List<SEPAPaymentData> paymentData = new ArrayList<>();

		int rowNumber = 0;

		String row = reader.readLine();
		++rowNumber;

		Format format = null;
		List<String> messages = null;

		// The first line accepted by any format fixes the format; the lines before it are not
		// converted.
		while (row != null) {
			String[] splittedRow = CSVConverterUtil.splitLineAndTrim(row);

			for (Format aktFormat : formats) {
				aktFormat.setSepaVersion(sepaVersion);

				// Check the format
				String errorMessage = aktFormat.checkRow(splittedRow);
				if (errorMessage == null) {
					/*
					 * This is the first requested line, this
					 * format should be right.
					 */
					format = aktFormat;
					break;
				}

				if (messages == null) {
					messages = new ArrayList<>();
				}
				if (messages.size() < MAX_MESSAGES_TO_DISPLAY) {
					messages.add("Row " + rowNumber + ": " + errorMessage);
				} else if (messages.size() == MAX_MESSAGES_TO_DISPLAY) {
					messages.add("...");
				}
			}

			if (format != null) {
				break;
			}
			row = reader.readLine();
			++rowNumber;
		}

		if (format == null) {
			reader.close();
			if (UI_FRAME != null) {
				showWarning("Unknown file format",
						"Unknown format of file '" +
							file.getAbsolutePath() + "'\n" +
							StringUtils.getStringFromStringList(
									messages, "\n"));
				return;
			} else {
				throw new IOException("Unknown file format"
					+ " - The format of the file " + file.getAbsolutePath()
					+ " is not known.\n"
					+ StringUtils.getStringFromStringList(messages, "\n"));
			}
		}

		List<String> invalidRowMessages = null;

		// 'row' still holds the matching line here, so it is converted as the first payment.
		while (row != null) {
			/*
			 * Use the format to convert all following lines starting with the
			 * first line matching the format.
			 */
			String[] splittedRow = CSVConverterUtil.splitLineAndTrim(row);

			String errorMessage = format.checkRow(splittedRow);

			if (errorMessage == null) {
				paymentData.add(format.getPaymentData(splittedRow, rowNumber));
			} else {
				// The first invalid row adds a title line and the row, so the list holds the title
				// plus 9 rows before "..." is added.
				if (invalidRowMessages == null) {
					invalidRowMessages = new ArrayList<>();
					invalidRowMessages.add("Invalid row(s) in file '"
							+ file.getName() + "'");
					invalidRowMessages.add("Row " + rowNumber + ": "
							+ errorMessage);
				} else if (invalidRowMessages.size() < MAX_MESSAGES_TO_DISPLAY) {
					invalidRowMessages.add("Row " + rowNumber + ": "
							+ errorMessage);
				} else if (invalidRowMessages.size() == MAX_MESSAGES_TO_DISPLAY) {
					invalidRowMessages.add("...");
				}
			}

			row = reader.readLine();
			++rowNumber;
		}

		reader.close();

		// Unlike the XLS path, a single invalid row stops this file from being written at all.
		// With a GUI it is only a warning; without one it is an IOException.
		if (invalidRowMessages != null) {
			if (UI_FRAME != null) {
				showWarning("Invalid Rows",
						StringUtils.getStringFromStringList(invalidRowMessages,
								"\n"));
			} else {
				throw new IOException(StringUtils.getStringFromStringList(
						invalidRowMessages, "\n"));
			}
		} else {
			writeFile(paymentData, outputArg, paymentInfoId, sepaVersion);
		}
	}

	/**
	 * This method returns the index of the first sheet containing data having
	 * this format.
	 *
	 * @param	format	a certain format to check
	 *
	 * @return	This method returns the index of the first sheet containing data
	 *			applying this format. The index is 0-based. If no (further)
	 *			sheet with this format, -1 is returned.
	 */
	public static int checkXLS(File xlsFile, Format format, boolean firstLineIsHeader) {
		try (Workbook workbook = XLSUtil.createWorkbook(xlsFile)) {
			for (int sheetNumber = 0; sheetNumber < workbook
					.getNumberOfSheets(); ++sheetNumber) {
				Sheet sheet = workbook.getSheetAt(sheetNumber);

				int row = sheet.getFirstRowNum();
				/*
				 * if the header is optional, then there is no need to skip
				 * the first line.
				 */
				boolean ignoreRow = !firstLineIsHeader;
				for (; row <= sheet.getLastRowNum(); ++row) {
					Row dataRow = sheet.getRow(row);
					if (dataRow != null) {
						if (format.checkRow(dataRow) == null) {
							return sheetNumber;
						}
						// Without a header only the first non-empty row is tried. With a header, a
						// failing first row is skipped and the second one decides.
						if (ignoreRow) {
							/*
							 * process only the first row. If it is not
							 * correct, then this sheet has not the
							 * requested format.
							 */
							break;
						} else {
							ignoreRow = true; // ignore the first row
						}
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return -1;
	}

	/**
	 * This method checks, if the CSV-File has this format
	 *
	 * @param	format	a certain format to check
	 *
	 * @return	This method returns, if the file has this format
	 */
	public static boolean checkCSVFile(File csvFile, Format format,
			boolean firstLineIsHeader) {
		try (BufferedReader reader = new BufferedReader(new FileReader(csvFile))) {
			String line = reader.readLine();

			/*
			 * if the header is optional, then there is no need to skip the
			 * first line.
			 */
			boolean ignoreRow = !firstLineIsHeader;
			while (line != null) {
				// Blank lines are ignored and do not count as the first row.
				if (line.trim().length() > 0) {
					if (format.checkRow(CSVConverterUtil.splitLineAndTrim(line)) == null) {
						return true;
					}
					if (ignoreRow) {
						/*
						 * process only the first row. If it is not correct,
						 * then this file has not the requested format.
						 */
						break;
					} else {
						ignoreRow = true; // ignore the first row
					}
				}
				line = reader.readLine();
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Converts a sheet of a XLS-File to a SEPA XML-File
	 *
	 * @param	xlsFile	The XLS file to convert.
	 * @param	xmlFile	The target SEPA XML.
	 * @param	firstLineIsHeader	This parameter should the first line
	 *			(header) in a sheet be ignored (<code>true</code>) or not
	 *			(<code>false</code>). The first line is only ignored, if it
	 *			does not match the format.
	 */
	public static void convertXLS(File xlsFile, int sheetNumber,
			File xmlFile, Format format, boolean firstLineIsHeader,
			String paymentInfoId) throws IOException, SAXException {

		Workbook workbook = XLSUtil.createWorkbook(xlsFile);

		if ((sheetNumber < 0) || (sheetNumber >= workbook.getNumberOfSheets())) {
			throw new IOException("No sheet with index = " + sheetNumber);
		}

		Sheet sheet = workbook.getSheetAt(sheetNumber);
		List<SEPAPaymentData> paymentData = new ArrayList<>();

		/*
		 * if the header is optional, then there is no need to skip the first line.
		 */
		boolean ignoreRow = !firstLineIsHeader;
		for (int row = sheet.getFirstRowNum(); row <= sheet.getLastRowNum(); ++row) {
			Row dataRow = sheet.getRow(row);

			if (dataRow != null) {
				// Only the first non-null row may be dropped as a header, and only when it fails
				// the format check.
				if (!ignoreRow) {
					ignoreRow = true;
					if (format.checkRow(dataRow) != null) {
						// skip the header
						continue;
					}
				}
				if (!XLSUtil.isEmpty(dataRow)) {
					paymentData.add(format.getPaymentData(dataRow));
				}
			}
		}

		writeFile(paymentData, xmlFile, paymentInfoId,
				format.getSepaVersion());
	}

	/**
	 * Converts a CSV-File to SEPA SDD or Credit File
	 *
	 * @param	csvFile	The CSV file to convert.
	 * @param	xmlFile	The target SEPA XML.
	 * @param	firstLineIsHeader	This parameter should the first line
	 *			(header) of the CSV be ignored (<code>true</code>) or not
	 *			(<code>false</code>). The first line is only ignored, if it
	 *			does not match the format.
	 */
	public static void convertCSVFile(File csvFile, File xmlFile, Format format,
			boolean firstLineIsHeader, String paymentInfoId)
			throws IOException, SAXException {

		/*
		 * if the header is optional, then there is no need to skip the first
		 * line.
		 */
		boolean ignoreRow = !firstLineIsHeader;

		List<SEPAPaymentData> paymentData = new ArrayList<>();

		try (BufferedReader reader = new BufferedReader(new FileReader(csvFile))) {
			String row = reader.readLine();

			int rowNumber = 0;
			while (row != null) {
				++rowNumber;
				if (row.trim().length() > 0) {
					String[] splittedRow = CSVConverterUtil.splitLineAndTrim(row);

					if (!ignoreRow) {
						ignoreRow = true;
						if (format.checkRow(splittedRow) != null) {
							// skip the header
							row = reader.readLine();
							continue;
						}
					}
					// Here the 0-based line index is passed, counting blank lines as well.
					paymentData.add(format.getPaymentData(splittedRow,
							rowNumber - 1));
				}

				row = reader.readLine();
			}
		}

		writeFile(paymentData, xmlFile, paymentInfoId,
				format.getSepaVersion());
	}

	/**
	 * Example: input "pay.xlsx", no outputArg, extension "Sheet1" gives "paySheet1.xml" next to
	 * the input. With outputArg "out.xml" it gives "outSheet1.xml". The extension is appended
	 * without a separator.
	 */
	private static File buildOutputFile(File inputFile, File outputArg, String extension) {
		// An outputArg that does not exist yet is not a directory, so it is treated as a file
		// name.
		if ((outputArg == null) || (outputArg.isDirectory())) {
			// getParentFile() is null for a bare file name; File(null, name) then resolves against
			// the working directory.
			File path = (outputArg == null) ? inputFile.getParentFile() : outputArg;

			String name;
			int lastDot = inputFile.getName().lastIndexOf('.');

			if (lastDot < 0) {
				name = inputFile.getName();
				if (extension != null) {
					name += extension;
				}
				name +=  ".xml";
			} else {
				name = inputFile.getName().substring(0, lastDot);
				if (extension != null) {
					name += extension;
				}
				name += ".xml";
			}

			return new File(path, name);

		} else {
			if (extension == null) {
				return outputArg;
			} else {
				int lastDot = outputArg.getName().lastIndexOf('.');
				if (lastDot < 0) {
					return new File(outputArg.getParentFile(),
							outputArg.getName() + extension);
				} else {
					String prefix = outputArg.getName().substring(0, lastDot);
					String postfix = outputArg.getName().substring(lastDot);

					return new File(outputArg.getParent(), prefix + extension + postfix);
				}
			}
		}
	}

	private static void convert(Sheet sheet, int row, Format format,
			File outputFile, String paymentInfoId) throws IOException,
			CSVConverterException, SAXException {

		List<SEPAPaymentData> paymentData = new ArrayList<>();
		List<String> invalidRowMessages = null;
		for (; row <= sheet.getLastRowNum(); ++row) {
			Row dataRow = sheet.getRow(row);

			if (dataRow != null) {
				String checkResult = format.checkRow(dataRow);
				if (checkResult == null) {
					paymentData.add(format.getPaymentData(dataRow));
				} else {
					// Rows that fail the check but are empty are skipped silently. Non-empty
					// failing rows are reported, and the valid rows are still written.
					if (!XLSUtil.isEmpty(dataRow)) {
						// this row is invalid
						if (invalidRowMessages == null) {
							invalidRowMessages = new ArrayList<>();
							invalidRowMessages.add("Invalid row(s) in file '"
									+ paymentInfoId + "', sheet '" + sheet.getSheetName() + "':");
							invalidRowMessages.add("Row " + (row + 1) + ": "
									+ checkResult);
						} else if (invalidRowMessages.size() < MAX_MESSAGES_TO_DISPLAY) {
							invalidRowMessages.add("Row " + (row + 1) + ": "
									+ checkResult);
						} else if (invalidRowMessages.size() == MAX_MESSAGES_TO_DISPLAY) {
							invalidRowMessages.add("...");
						}
					}
				}
			}
		}

		if (invalidRowMessages != null) {
			showWarning("Invalid Rows", StringUtils.getStringFromStringList(
					invalidRowMessages, "\n"));
		}
		writeFile(paymentData, outputFile, paymentInfoId, format.getSepaVersion());
	}

	/**
	 * Writes a XML-Document
	 *
	 * @param	paymentData	A list of all payments, which should be written
	 *			within this XML-Document. If it is <code>null</code> or
	 *			empty, nothing is written.
	 * @param	dstFile	The file, where the XML should be written.
	 * @param	basePaymentInfoId	This base ID is used, if the system
	 *			property 'de.garvovio.format.sepa.CSVConverter.baseId'
	 *			is not set.
	 */
	private static void writeFile(List<SEPAPaymentData> paymentData,
			File dstFile, String basePaymentInfoId, GeneralSEPAWriter.Version sepaVersion)
			throws IOException, SAXException {

		// With no payments no file is created, not even an empty one.
		if (paymentData != null && !paymentData.isEmpty()) {
			String id = systemBaseId;
			boolean preferInnerId = false;

			if (sepaVersion == null) {
				sepaVersion = GeneralSEPAWriter.DEFAULT_VERSION;
			}

			// Only the first payment supplies the originator and the creditor id for the whole
			// file.
			SEPAPaymentData debtor = paymentData.get(0);

			// The system property, when set, overrides the base id passed in for every written
			// file.
			if (id == null) {
				if ((paymentData.size() == 1) && preferInnerId) {
					id = debtor.getEndToEndId();
				}
				if ((id == null) || "NOTPROVIDED".equals(id)) {
					id = basePaymentInfoId;
				}
			}
			id = ConverterConfiguration.correctBaseId(id);

			// each payment forms its own group
			List<List<SEPAPaymentData>> sepaGroups = new ArrayList<>();
			for (SEPAPaymentData payment : paymentData) {
				List<SEPAPaymentData> aktGroup = new ArrayList<>();
				aktGroup.add(payment);
				sepaGroups.add(aktGroup);
			}

			FileOutputStream out = new FileOutputStream(dstFile);
			GeneralSEPAWriter.write(
					sepaVersion, 
					debtor.getCreditorId() == null, 
					id, 
					debtor.getOriginator(), 
					sepaGroups, out);
			out.close();
		}
	}

	/**
	 * Creates an option-Panel, where the width of a certain line is limited to
	 * the certain number of letters.
	 *
	 * @param maxCharactersPerLineCount The width-limit to be used.
	 *
	 * @return The option pane.
	 */
	public static JOptionPane getNarrowOptionPane(
			final int maxCharactersPerLineCount) {

		// Overriding this makes the pane wrap long string messages at the given number of
		// characters.
		return new JOptionPane() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getMaxCharactersPerLineCount() {
				return maxCharactersPerLineCount;
			}

		};
	}

	private static void showWarning(String title, String message) {
		if (UI_FRAME != null) {
			JOptionPane pane = getNarrowOptionPane(80);
			pane.setMessage(message);
			pane.setMessageType(JOptionPane.WARNING_MESSAGE);
			pane.createDialog(UI_FRAME, title).setVisible(true);
		} else {
			System.out.println(title + ": " + message);
		}
	}

	private static void showException(String title, Exception exception) {
		if (UI_FRAME != null) {
			JOptionPane pane = getNarrowOptionPane(80);
			StringWriter string = new StringWriter();
			PrintWriter printWriter = new PrintWriter(string);
			// In GUI mode the full stack trace is shown in the dialog text.
			exception.printStackTrace(printWriter);
			printWriter.close();
			pane.setMessage(string.toString());
			pane.setMessageType(JOptionPane.ERROR_MESSAGE);
			pane.createDialog(UI_FRAME, title).setVisible(true);
		} else {
			System.err.println(title);
			exception.printStackTrace(System.err);
		}
	}

}
