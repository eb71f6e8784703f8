/*
 * Performs the same CSV and spreadsheet to DTAZV conversion as Converter's public methods, but
 * reads rows through a DTAFormatParser built from a Format2 definition. The check methods look for
 * the first row the parser accepts, allowing one rejected header row. The convert methods parse
 * every row into a payment and pass the list to writeFiles. writeFiles merges payments by logical
 * key and writes temp DTAZV files beside the input. There is no GUI or entry point here; callers
 * choose the header, sequence and file-splitting options.
 */
package de.garvovio.format.dta.csv;

import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.SeqNumberGenerator;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.format.dta.DTAWriter;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.xml.sax.SAXException;

/**
 * Converts CSV and XLS files to DTAZV-files using a {@link Format2} definition.
 */
public class Converter2
{
	/**
	 * Returns true once a non-blank line passes the parser's checkRow, allowing one earlier
	 * rejected line when firstLineShouldBeSkipped is true. A second rejected line, an empty file
	 * or any exception gives false.
	 */
	public static boolean checkCSVFile(File file, Format2 format, boolean firstLineShouldBeSkipped)
	{
		BufferedReader reader = null;

		try
		{
			reader = new BufferedReader(new FileReader(file));

			// Built inside the try, so an exception from the parser also just yields false.
			DTAFormatParser dtaFormatParser = new DTAFormatParser(format);

			String line = reader.readLine();
			boolean firstLineSkipped = !firstLineShouldBeSkipped;

			while (line != null)
			{
				if (line.trim().length() > 0)
				{
					String[] splits = CSVConverterUtil.splitLineAndTrim(line);

					if (dtaFormatParser.checkRow(splits) != null)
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
		catch (Exception e)
		{
		}
		finally
		{
			SystemUtils.close(reader);
		}

		return false;
	}

	/**
	 * Open the CSV file, parse it and return the generated temp-files.
	 */
	public static List<File> convertCSVFile(File file, Format2 format, boolean firstLineshouldBeSkipped,
		SeqNumberGenerator numberGenerator, boolean separateForEveryExecutionDate) throws IOException, SAXException
	{
		// Only the first non-blank line may be dropped as a header, and only if the parser rejects
		// it.
		boolean firstLineSkipped = !firstLineshouldBeSkipped;
		DTAFormatParser dtaFormatParser = new DTAFormatParser(format);

		// One-based count of parsed data rows; blank lines and a dropped header are not counted.
		int transactionNumber = 0;

		// Read transactions from CSV file
		BufferedReader reader = new BufferedReader(new FileReader(file));

		// DTAZV-Files erzeugen
		List<DTAZVPayment> payments = new ArrayList<DTAZVPayment>();

		String line = reader.readLine();

		while (line != null)
		{
			if (line.trim().length() > 0)
			{//keine leeren Zeilen
				String[] splits = CSVConverterUtil.splitLineAndTrim(line);

				if (!firstLineSkipped)
				{

					firstLineSkipped = true;
					if (dtaFormatParser.checkRow(splits) != null)
					{
						line = reader.readLine();
						continue;
					}
				}
				transactionNumber++;
				payments.add(dtaFormatParser.getPaymentData(splits, transactionNumber));
			}

			line = reader.readLine();
		}

		// Closed only after the whole file is read.
		reader.close();

		return writeFiles(payments, file, numberGenerator, separateForEveryExecutionDate);
	}

	/**
	 * Returns the first sheet index containing a row the parser accepts, with one rejected header
	 * allowed per sheet. It returns -1 when no sheet qualifies or the workbook cannot be opened.
	 * Only opening is guarded; exceptions from checkRow propagate to the caller.
	 */
	public static int checkXLS(File file, Format2 format, boolean firstLineShouldBeSkipped)
	{
		DTAFormatParser dtaFormatParser = new DTAFormatParser(format);

		Workbook wb;

		try
		{
			wb = XLSUtil.createWorkbook(file);
		}
		catch (Exception e)
		{
			return -1;
		}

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
					if (dtaFormatParser.checkRow(row) != null)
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

		return -1;
	}

	public static List<File> convertXLS(File file, int sheetId, Format2 format, boolean firstLineShouldBeSkipped,
		SeqNumberGenerator numberGenerator, boolean separateForEveryExecutionDate) throws IOException, SAXException
	{
		Sheet sheet = null;

		DTAFormatParser dtaFormatParser = new DTAFormatParser(format);

		Workbook wb = XLSUtil.createWorkbook(file);

		// An index from checkXLS is always valid; any other index fails before rows are read.
		if (sheetId < 0 || sheetId >= wb.getNumberOfSheets())
		{
			throw new IOException("No sheet with index = " + sheetId);
		}

		sheet = wb.getSheetAt(sheetId);

		// DTAZV-Files erzeugen
		List<DTAZVPayment> payments = new ArrayList<DTAZVPayment>();

		int rowCount = sheet.getFirstRowNum();
		boolean firstLineSkipped = !firstLineShouldBeSkipped;

		while (rowCount <= sheet.getLastRowNum())
		{
			Row row = sheet.getRow(rowCount);

			// Null rows are skipped and do not use up the header allowance.
			if (row != null)
			{
				if (!firstLineSkipped)
				{
					firstLineSkipped = true;

					if (dtaFormatParser.checkRow(row) != null)
					{
						rowCount++;
						continue;
					}
				}

				// The parser receives the Format2 again along with the row; no transaction number
				// is passed.
				payments.add(dtaFormatParser.getPaymentData(format, row));
			}

			rowCount++;
		}

		return writeFiles(payments, file, numberGenerator, separateForEveryExecutionDate);
	}

	/**
	 * Groups payments by logical key, keeping the first payment per key and appending later
	 * transactions to it. Only that first payment gets a creation date and a sequence number. It
	 * then writes one temp file per key, or one shared file, and returns null for an empty list.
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
				// Unlike Converter, no absolute path is used here. For a bare relative name the
				// parent is null, so createTempFile falls back to the default temp directory.
				File output = File.createTempFile(inputFile.getName() + ".", ".DTAZV",
					inputFile.getParentFile());
				CountingFilterOutputStream out = null;
				DTAWriter writer = null;

				try
				{
					out = new CountingFilterOutputStream(new FileOutputStream(output));
					writer = new DTAWriter(out);

					DTAZVPayment p = logicalTransactions.get(key);
					// Called after merging, so the header date reflects every merged transaction.
					setEarliestExecutionDateInQ8(p);

					// eDTAWriter writes directly!
					p.writeTo(writer);

					outputFiles.add(output);
				}
				finally
				{
					writer.close();
					SystemUtils.close(out);
				}
			}
		}
		else
		{
			/* Write one DTAZV File with all transactions */
			File output = File.createTempFile(inputFile.getName() + ".", ".DTAZV",
				inputFile.getParentFile());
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
		// Keeps the minimum non-null execution date among the DTAZVTransaction entries. For
		// example, dates of the 7th and the 2nd give the 2nd. With no dated transaction, the
		// payment's own date is left as it is.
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
		// Colon-joined header fields, with a null field written as "null". Execution dates are not
		// part of the key.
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
}
