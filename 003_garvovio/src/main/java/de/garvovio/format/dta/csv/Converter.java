/*
 * Converts CSV and spreadsheet payment files into DTAZV output files, showing messages either in
 * Swing dialogs or on the console. main takes an input path (the current directory by default) and
 * an optional output path, checks the license, and then calls doIt. doIt loads formats from a
 * format.txt next to the input, adds the default format, and passes each candidate file to
 * convertFile. convertFile tries every format on the file as a workbook through checkXLS, and only
 * if none matches tries each one as CSV through checkCSVFile. The matching converter turns rows
 * into payments, writeFiles merges them and writes temp files next to the input, and renameFiles
 * moves those files to the output path. The static guiUsed flag chooses between dialogs on
 * UI_FRAME and console output.
 */
package de.garvovio.format.dta.csv;

import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.SeqNumberGenerator;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.format.dta.DTAWriter;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.license.License;
import de.garvovio.util.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.xml.sax.SAXException;

/**
 * This class converts all files in a directory to DTAZV-files.
 */
public class Converter
{
	/**
	 * Parent window for the dialogs in showWarning and showException. main creates it only when
	 * guiUsed is true.
	 */
	private static JFrame UI_FRAME = null; // Hauptfenster

	/**
	 * When false, main creates no frame, warnings print to System.out, and exceptions print to
	 * System.err.
	 */
	protected static boolean guiUsed = true;

	/**
	 * Returns true as soon as a non-blank line passes format.checkRow (a null result means it
	 * passed). One rejected line before that is tolerated, and only when firstLineShouldBeSkipped
	 * is true, so it can be a header. For example, with skipping on, a rejected header followed by
	 * a valid row gives true, while two rejected lines give false.
	 */
	public static boolean checkCSVFile(File file, Format format, boolean firstLineShouldBeSkipped)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(file));

			try
			{
				String line = reader.readLine();
				// Starting at true when no skipping is wanted makes the very first rejected line
				// fail the check.
				boolean firstLineSkipped = !firstLineShouldBeSkipped;

				while (line != null)
				{
					if (line.trim().length() > 0)
					{
						String[] splits = CSVConverterUtil.splitLineAndTrim(line);

						if (format.checkRow(splits) != null)
						{
							if (!firstLineSkipped)
							{
								firstLineSkipped = true;
							}
							else
							{
								return false;
							}
						}
						else
						{
							return true;
						}
					}

					line = reader.readLine();
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch (Exception e)
		{
		}

		// Reached for an empty or all-blank file and for any exception, such as an unreadable
		// file.
		return false;
	}

	/**
	 * Open the CSV file, parse it and return the generated temp-files.
	 */
	public static List<File> convertCSVFile(File file, Format format, boolean firstLineshouldBeSkipped,
		SeqNumberGenerator numberGenerator, boolean separateForEveryExecutionDate) throws IOException, SAXException
	{
		// Only the first non-blank line can be dropped, and only if checkRow rejects it. A first
		// line that passes is parsed as data, so a file without a header loses no row.
		boolean firstLineSkipped = !firstLineshouldBeSkipped;
		// One-based count handed to getPaymentData. Blank lines and a dropped header are not
		// counted, so the first data row is always 1.
		int transactionNumber = 0;

		// DTAZV-Files erzeugen
		List<DTAZVPayment> payments = new ArrayList<DTAZVPayment>();

		try (BufferedReader reader = new BufferedReader(new FileReader(file)))
		{
			String line = reader.readLine();

			while (line != null)
			{
				if (line.trim().length() > 0)
				{//keine leeren Zeilen
					String[] splits = CSVConverterUtil.splitLineAndTrim(line);

					if (!firstLineSkipped)
					{

						firstLineSkipped = true;
						if (format.checkRow(splits) != null)
						{
							line = reader.readLine();
							continue;
						}
					}
					transactionNumber++;
					payments.add(format.getPaymentData(splits, transactionNumber));
				}

				line = reader.readLine();
			}
		}

		// If no rows were parsed, writeFiles returns null instead of a list.
		return writeFiles(payments, file, numberGenerator, separateForEveryExecutionDate);
	}

	/**
	 * Returns the index of the first sheet with a row that checkRow accepts, allowing one rejected
	 * row before it as a header. It returns -1 when no sheet qualifies or the workbook cannot be
	 * opened, and convertFile uses that -1 to fall back to CSV. Each sheet gets its own header
	 * allowance, and a second rejected row moves the scan on to the next sheet.
	 */
	public static int checkXLS(File file, Format format, boolean firstLineShouldBeSkipped)
	{
		try (Workbook wb = XLSUtil.createWorkbook(file))
		{
			for (int i = 0; i < wb.getNumberOfSheets(); i++)
			{
				Sheet sheet = wb.getSheetAt(i);

				int rowCount = sheet.getFirstRowNum();
				boolean firstLineSkipped = !firstLineShouldBeSkipped;

				while (rowCount <= sheet.getLastRowNum())
				{
					Row row = sheet.getRow(rowCount);

					if (row != null)
					{
						if (format.checkRow(row) != null)
						{
							if (!firstLineSkipped)
							{
								firstLineSkipped = true;
							}
							else
							{
								break;
							}
						}
						else
						{
							return i;
						}
					}

					rowCount++;
				}
			}
		}
		catch (Exception e)
		{
		}

		return -1;
	}

	public static List<File> convertXLS(File file, int sheetId, Format format, boolean firstLineShouldBeSkipped,
		SeqNumberGenerator numberGenerator, boolean separateForEveryExecutionDate) throws IOException, SAXException
	{
		Sheet sheet = null;

		try (Workbook wb = XLSUtil.createWorkbook(file))
		{
			// An index returned by checkXLS is always in range. Any other index is rejected before
			// rows are read.
			if (sheetId < 0 || sheetId >= wb.getNumberOfSheets())
			{
				throw new IOException("No sheet with index = " + sheetId);
			}

			sheet = wb.getSheetAt(sheetId);
		}

		// DTAZV-Files erzeugen
		List<DTAZVPayment> payments = new ArrayList<DTAZVPayment>();

		// Null rows, meaning rows never created in the sheet, are skipped and do not use up the
		// header allowance.
		int rowCount = sheet.getFirstRowNum();
		boolean firstLineSkipped = !firstLineShouldBeSkipped;

		while (rowCount <= sheet.getLastRowNum())
		{
			Row row = sheet.getRow(rowCount);

			if (row != null)
			{
				if (!firstLineSkipped)
				{
					firstLineSkipped = true;

					if (format.checkRow(row) != null)
					{
						rowCount++;
						continue;
					}
				}

				// Unlike the CSV path, no transaction number is passed here.
				payments.add(format.getPaymentData(row));
			}

			rowCount++;
		}

		return writeFiles(payments, file, numberGenerator, separateForEveryExecutionDate);
	}

	/**
	 * Merges payments that share a logical key into the first payment seen with that key, keeping
	 * keys in first-seen order. It then writes either one temp file per key or a single file
	 * containing every key's payment. Only the first payment per key gets a creation date and a
	 * sequence number, so the generator advances once per key. Files are created in the input's
	 * directory with names such as "input.csv.<random>.DTAZV".
	 */
	private static List<File> writeFiles(List<DTAZVPayment> payments, File inputFile, SeqNumberGenerator numberGenerator,
		boolean separateForEveryExecutionDate) throws IOException, SAXException
	{
		if (payments == null || payments.isEmpty())
		{
			return null;
		}

		List<String> logicalTxKeys = new ArrayList<String>();
		Map<String, DTAZVPayment> logicalTransactions = new HashMap<String, DTAZVPayment>(); // find existing keys

		for (DTAZVPayment p : payments)
		{
			String key = getLogicalFileKey(p);
			if (logicalTransactions.containsKey(key))
			{
				// Later payments add only their transactions, so their own header fields are
				// dropped in favour of the first payment's.
				logicalTransactions.get(key).getTransactions().addAll(p.getTransactions());
			}
			else
			{
				logicalTxKeys.add(key);
				p.setCreationDate(new Date());

				if (numberGenerator != null)
				{
					p.setSequentialNumber((byte) numberGenerator.getNextNumber());
				}

				logicalTransactions.put(key, p);
			}
		}

		List<File> outputFiles = new ArrayList<File>();
		if (separateForEveryExecutionDate)
		{
			/* Write DTAZV File with this payments */
			for (String key : logicalTxKeys)
			{
				File output = File.createTempFile(inputFile.getName() + ".", ".DTAZV",
					inputFile.getAbsoluteFile().getParentFile());
				CountingFilterOutputStream out = null;
				DTAWriter writer = null;

				try
				{
					out = new CountingFilterOutputStream(new FileOutputStream(output));
					writer = new DTAWriter(out);

					DTAZVPayment p = logicalTransactions.get(key);
					// Set after all merging is done, so the header date covers every merged
					// transaction.
					setEarliestExecutionDateInQ8(p);

					// eDTAWriter writes directly!
					p.writeTo(writer);

					outputFiles.add(output);
				}
				finally
				{
					// The writer is closed before the underlying counting stream it wraps.
					writer.close();
					SystemUtils.close(out);
				}
			}
		}
		else
		{
			/* Write one DTAZV File with all transactions */
			File output = File.createTempFile(inputFile.getName() + ".", ".DTAZV",
				inputFile.getAbsoluteFile().getParentFile());
			CountingFilterOutputStream out = null;
			DTAWriter writer = null;

			try
			{
				out = new CountingFilterOutputStream(new FileOutputStream(output));
				writer = new DTAWriter(out);

				for (String key : logicalTxKeys)
				{
					DTAZVPayment p = logicalTransactions.get(key);
					setEarliestExecutionDateInQ8(p);

					// eDTAWriter writes directly!
					p.writeTo(writer);
				}

				outputFiles.add(output);
			}
			finally
			{
				writer.close();
				SystemUtils.close(out);
			}
		}

		return outputFiles;
	}

	/**
	 * Write earliest date of transaction in Q8 header.
	 * 
	 * @param dtaZVPayment
	 */
	private static void setEarliestExecutionDateInQ8(DTAZVPayment dtaZVPayment)
	{
		// Takes the minimum non-null execution date among the DTAZVTransaction entries and ignores
		// all other entries. For example, dates of the 5th and the 3rd give the 3rd. If no
		// transaction has a date, the payment's own execution date stays unchanged.
		Date earliest = null;

		for (Object o : dtaZVPayment.getTransactions())
		{
			if (o instanceof DTAZVTransaction)
			{
				DTAZVTransaction tx = (DTAZVTransaction) o;

				if (tx.getExecutionDate() == null)
				{
					continue;
				}

				/* Set earliest transaction date in Q8 */
				if (earliest == null || earliest.after(tx.getExecutionDate()))
				{
					earliest = tx.getExecutionDate();
				}
			}
		}
		if (earliest != null)
		{
			dtaZVPayment.setExecutionDate(earliest);
		}
	}

	// Payments with the same key are merged and written as one logical file
	private static String getLogicalFileKey(DTAZVPayment p)
	{
		// Joins the nine header fields with ':'. A null field appends as "null", so two payments
		// with nulls in the same field still match. Execution dates are not part of the key.
		char colon = ':';
		StringBuffer key = new StringBuffer();

		key.append(p.getBlz()).append(colon);
		key.append(p.getCustomerNumber()).append(colon);
		key.append(p.getOriginator()).append(colon);
		key.append(p.getOriginator2()).append(colon);
		key.append(p.getOriginator3()).append(colon);
		key.append(p.getOriginator4()).append(colon);
		key.append(p.isBundesbankReport()).append(colon);
		key.append(p.getCountryCode()).append(colon);
		key.append(p.getCompanyCode());

		return key.toString();
	}

	public static void main(String[] args)
	{
		File input = null;
		File output = null;

		// args[0] is the input file or directory and args[1] is the output path; both are
		// optional.
		if (args != null && args.length >= 1)
		{
			input = new File(args[0]);

			if (args != null && args.length >= 2)
			{
				output = new File(args[1]);
			}
		}

		if (guiUsed)
		{
			// UI-Elemente erzeugen
			UI_FRAME = new JFrame("BL CSV-DTAZV Converter");
			UI_FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}

		if (input == null)
		{
			input = new File(".");
		}

		boolean success = false;

		try
		{
			// An invalid license is expected to throw, which shows an error and leaves success
			// false.
			License.getLicense().checkValid();
			success = doIt(input, output);
		}
		catch (Exception e)
		{
			showException("Error occurred", e);
		}

		if (guiUsed)
		{
			UI_FRAME.dispose();
		}
		
		// Exits with code 1 on any failure; on success main just returns.
		if (!success)
		{
			System.exit(1);
		}
	}

	private static boolean doIt(File input, File output) throws Exception
	{
		// Read format file
		File dir = input.isDirectory() ? input : input.getParentFile();

		File formatFile = new File(dir, "format.txt");

		List<Format> formats = new ArrayList<Format>();

		if (formatFile.exists())
		{
			try
			{
				formats.addAll(Format.parseFile(formatFile));
			}
			catch (Exception e)
			{
				showException("Error reading format.txt", e);
				return false;
			}
		}

		// Add default format
		formats.add(Format.DEFAULT_FORMAT);

		File[] files = null;

		if (input.isDirectory())
		{
			// Only names ending exactly in ".xls", ".xlsx" or ".csv" (case-sensitive) are taken
			// from a directory. A single file argument is used whatever its extension.
			files = input.listFiles(new ConverterFilter());
		}
		else
		{
			files = new File[] { input };
		}

		if (files == null || files.length == 0)
		{
			showWarning("No files found", "There are no files to convert. Check that there are files in "
				+ input.getAbsolutePath());
			return false;
		}
		else
		{
			boolean success = true;

			for (File file : files)
			{
				// Short-circuit evaluation means files after the first failure are not converted
				// at all.
				success = success && convertFile(file, formats, output);
			}

			return success;
		}
	}

	private static boolean convertFile(File inputFile, List<Format> formats, File outputPath)
		throws IOException, SAXException
	{
		boolean hasHeaderLine = true;

		// A fresh generator per input file, so sequence numbering does not carry over between
		// files.
		SeqNumberGenerator sequentialNumberGenerator = new SeqNumberGenerator(1, 1, 99);

		int xlsSheetIndex = -1;

		boolean isXLS = false;
		Format format = null;

		// Get format
		for (Format xlsFormat : formats)
		{
			// A file that cannot be opened as a workbook gives -1 for every format, which leads to
			// the CSV branch below.
			xlsSheetIndex = checkXLS(inputFile, xlsFormat, hasHeaderLine);

			if (xlsSheetIndex >= 0)
			{
				isXLS = true;
				format = xlsFormat;
				break;
			}
		}

		if (isXLS)
		{
			// Passing false puts all merged payments into one output file.
			List<File> outputFiles = convertXLS(inputFile, xlsSheetIndex, format, hasHeaderLine,
				sequentialNumberGenerator, false);

			renameFiles(outputFiles, outputPath);

			return true;
		}
		else
		{
			for (Format csvFormat : formats)
			{
				if (checkCSVFile(inputFile, csvFormat, hasHeaderLine))
				{
					format = csvFormat;

					List<File> outputFiles = convertCSVFile(inputFile, format, hasHeaderLine,
						sequentialNumberGenerator, false);

					renameFiles(outputFiles, outputPath);

					return true;
				}
			}

			showWarning("Unknown file format", "Unknown format of file '" + inputFile.getAbsolutePath() + "'");
			return false;
		}
	}

	private static void renameFiles(List<File> outputFiles, File outputPath)
	{
		// With no output path, the temp files stay in the input's directory under their generated
		// names.
		if (outputPath == null)
		{
			return;
		}

		// An existing directory receives the files under their temp names. Any other path is taken
		// as the target file name.
		if (outputPath.isDirectory())
		{
			for (File outputFile : outputFiles)
			{
				outputFile.renameTo(new File(outputPath, outputFile.getName()));
			}
		}
		else
		{
			for (File outputFile : outputFiles)
			{
				File actualOutputPath = outputPath;
				int append = 0;

				while (actualOutputPath.exists())
				{
					// If the name is taken, a counter is appended: "out.dtazv" becomes
					// "out.dtazv0", then "out.dtazv1", and so on. Results of renameTo are not
					// checked.
					actualOutputPath = new File(outputPath.getParentFile(), outputPath.getName() + append);
					append++;
				}

				outputFile.renameTo(actualOutputPath);
			}
		}
	}

	/**
	 * JOptionPane wraps message text at getMaxCharactersPerLineCount. Overriding it makes long
	 * texts, such as stack traces, wrap at the given width.
	 */
	public static JOptionPane getNarrowOptionPane(int maxCharactersPerLineCount)
	{
		class NarrowOptionPane extends JOptionPane
		{
			private static final long serialVersionUID = 1L;

			int maxCharactersPerLineCount;

			NarrowOptionPane(int maxCharactersPerLineCount)
			{
				this.maxCharactersPerLineCount = maxCharactersPerLineCount;
			}

			@Override
			public int getMaxCharactersPerLineCount()
			{
				return maxCharactersPerLineCount;
			}
		};

		return new NarrowOptionPane(maxCharactersPerLineCount);
	}

	private static class ConverterFilter implements FilenameFilter
	{
		@Override
		public boolean accept(File dir, String name)
		{
			// Case-sensitive suffix test on the bare file name.
			return name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".csv");
		}
	}

	private static void showWarning(String title, String message)
	{
		if (guiUsed)
		{
			JOptionPane pane = getNarrowOptionPane(80);
			pane.setMessage(message);
			pane.setMessageType(JOptionPane.WARNING_MESSAGE);

			JDialog dialog = pane.createDialog(UI_FRAME, title);
			dialog.setVisible(true);
		}
		else
		{
			System.out.println(title + ": " + message);
		}
	}

	private static void showException(String title, Exception e)
	{
		if (guiUsed)
		{
			JOptionPane pane = getNarrowOptionPane(80);
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The full stack trace becomes the dialog text, wrapped at 80 characters.
			e.printStackTrace(pw);
			pw.close();
			pane.setMessage(sw.toString());
			pane.setMessageType(JOptionPane.ERROR_MESSAGE);

			JDialog dialog = pane.createDialog(UI_FRAME, title);
			dialog.setVisible(true);
		}
		else
		{
			System.err.println(title);
			e.printStackTrace(System.err);
		}
	}
}
