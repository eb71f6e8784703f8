package de.garvovio.format.sepa.csv;

import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.TooManyPaymentsException;
import de.garvovio.format.sepa.ConverterConfiguration;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.xml.sax.SAXException;

/**
 * This class converts a given CSV file with payments data 
 * to a SEPA XML file
 */
public class CSVConverter extends BaseConverter
{	
	/**
	 * Once the limit is reached a single "..." is appended, so a message list holds at most 11
	 * entries.
	 */
	private static final int MAX_MESSAGES_TO_DISPLAY = 10;

	private static class ConverterFilter implements FilenameFilter
	{
		@Override
		public boolean accept(File dir, String name)
		{
			// The match is case-sensitive, so ".CSV" files are skipped.
			return name.endsWith(".csv");
		}
	}
	
	public CSVConverter()
	{
		super();
	}
	
	public CSVConverter(boolean headless)
	{
		super();
		if(!headless)
		{	
			// Closing this frame ends the JVM, not just the converter.
			UI_FRAME = new JFrame("CSV Converter");
			// exit the application when the frame is closed
			UI_FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
	}

	/**
	 * @see de.garvovio.format.sepa.csv.BaseConverter#convertFile
	 * 				(File inputFile, List<Format2> formats, File target, String baseId, Version usedVersion)
	 */
	@Override
	protected void convertFile(File inputFile, List<Format2> formats, File target, String baseId, Version usedVersion) throws IOException, SAXException
	{
		// A null postfix gives exactly one output file per input.
		File outputFile = buildOutputFile(inputFile, target, null);

		convertCSVFile(inputFile, formats, outputFile, baseId, usedVersion);
	}

	/**
	 * Main conversion Method
	 */
	protected void convertCSVFile(File input, List<Format2> allFormats, File output, String baseId, Version usedVersion) throws IOException, SAXException
	{
		try(FileOutputStream out = new FileOutputStream(output);)
		{
			convertCSVFile(input, allFormats, out, baseId, usedVersion);
		}
	}
	
	/**
	 * Main conversion Method with given Outputstream and no extra File
	 */
	private void convertCSVFile(File input, List<Format2> allFormats, OutputStream out, String baseId, Version usedVersion) throws IOException, SAXException
	{
		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>();
		List<String> messages = null;

		File csvFile = input;
		try(InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(csvFile), ConverterConfiguration.getEncoding());
				BufferedReader reader = new BufferedReader(inputStreamReader);)
		{
			String line = reader.readLine();
			String[] row;
			int lineNumber = 0;
			Format2 format = null;
			lineNumber++;

			// Find convertible rows and get valid SEPAPaymentFormat
			while(line != null)
			{
				row = CSVConverterUtil.splitLineAndTrim(line);
				boolean rowOK = false;
				for(Format2 aFormat : allFormats)
				{
					SepaCSVFormatParser parser = new SepaCSVFormatParser(aFormat);
					// Every candidate format gets the version before its row check.
					aFormat.setSepaVersion(usedVersion);
					String rowCheckFailureMessage = parser.checkRow(row);
					if(rowCheckFailureMessage == null)
					{
						rowOK = true;
						format = aFormat;
						break;
					}
					
					if(messages == null)
					{
						messages = new ArrayList<String>();
					}

					if(messages.size() < MAX_MESSAGES_TO_DISPLAY)
					{
						messages.add("Row " + lineNumber + ": " + rowCheckFailureMessage);
					}
					else if(messages.size() == MAX_MESSAGES_TO_DISPLAY)
					{
						messages.add("...");
					}
				}
				if(rowOK)
				{					
					break;
				}

				line = reader.readLine();
				lineNumber++;
			}
			
			if(format == null)
			{	
				showWarning("Unknown file format", "Unknown format of file '" + input.getAbsolutePath() 
						+ "'\n" + StringUtils.getStringFromStringList(messages, "\n"));
				return;
			}

			// Messages from the format search are dropped once a format fits, so only invalid data
			// rows are reported.
			messages = null;
			// Parse rows and fill list 
			SepaCSVFormatParser parser = new SepaCSVFormatParser(format);
			while(line != null)
			{
				row = CSVConverterUtil.splitLineAndTrim(line);
				String rowCheckFailureMesssage = parser.checkRow(row);
				if(rowCheckFailureMesssage == null)
				{
					SEPAPaymentData payment = parser.getPaymentData(row, lineNumber);
					list.add(payment);
				}
				else
				{
					if(messages == null)
					{
						messages = new ArrayList<String>();
						messages.add("Invalid row(s) in file '" + csvFile.getName() + "'");
						messages.add("Row " + lineNumber + ": " + rowCheckFailureMesssage);
					}
					else if(messages.size() < MAX_MESSAGES_TO_DISPLAY)
					{
						messages.add("Row " + lineNumber + ": " + rowCheckFailureMesssage);
					}
					else if(messages.size() == MAX_MESSAGES_TO_DISPLAY)
					{
						messages.add("...");
					}
				}
				line = reader.readLine();
				lineNumber++;
			}
		}

		if(messages != null)
		{
			showWarning("Invalid Rows", StringUtils.getStringFromStringList(messages, "\n"));
			return;
		}
		writeFile(list, out, baseId, usedVersion);
	}
	
	/**
	 * To ensure a sooner exit of the converting process check parsability of whole csv-file by this method before
	 * converting it.
	 * @param file 
	 * 				CSV-File which should be checked
	 * @param format 
	 * 			 	format which should be used
	 * @param withHeadline 
	 * 			 	if true do not check headline
	 * @param maxPaymentCount
	 * 				maximum number of rows allowed, no limit if not positive
	 * @throws TooManyPaymentsException
	 * 				if the file has more rows than maxPaymentCount
	 * @throws Exception 
	 * 				if no row of the file can be parsed
	 */
	public static void checkCSVFile(File file, Format2 format, boolean withHeadline, int maxPaymentCount) throws TooManyPaymentsException, Exception
	{
		// The file is read with the platform default charset, not the configured encoding. The
		// first non-blank line is skipped when withHeadline is set, and totalCount counts valid
		// and invalid data rows. The count limit is checked before validity, so
		// TooManyPaymentsException wins. With no data rows at all the Exception carries a null
		// message.
		int totalCount = 0;
		int validRowCount = 0;
		String firstErrorMessage = null;

		SepaCSVFormatParser parser = new SepaCSVFormatParser(format);
		try(FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader(fileReader))
		{
			String line = reader.readLine();
			boolean hasDataRow = !withHeadline;
			
			while(line != null)
			{
				if(line.trim().length() > 0)
				{
					if(!hasDataRow)
					{
						hasDataRow = true;
					}
					else
					{
						String[] row = CSVConverterUtil.splitLineAndTrim(line);
						String rowCheckFailureMessage = parser.checkRow(row);
						totalCount++;

						if(rowCheckFailureMessage == null)
						{							
							validRowCount++;
						}
						else if(firstErrorMessage == null)
						{
							firstErrorMessage =  rowCheckFailureMessage;
						}
					}
				}
				line = reader.readLine();
			}
		}
		catch (Exception e) 
		{
			// read errors are ignored; the rows read so far are evaluated
		}
		
		if(maxPaymentCount > 0 && totalCount > maxPaymentCount)
		{
			throw new TooManyPaymentsException(maxPaymentCount, totalCount);
		}
		
		if(validRowCount != 0)
		{
			return;
		}
		
		throw new Exception(firstErrorMessage);
	}
	
	/**
	 * To ensure a sooner exit of the converting process check parsability of whole csv-file by this method before
	 * converting it.
	 * @param f 
	 * 				CSV-File which should be checked
	 * @param format 
	 * 			 	format which should be used
	 * @param withHeader 
	 * 			 	if true do not check headline
	 * @return 
	 * 				true if at least one row can be parsed without errors
	 */
	@Deprecated
	public static boolean checkCSVFile(File f, Format2 format, boolean withHeader)
	{
		SepaCSVFormatParser parser = new SepaCSVFormatParser(format);

		try(FileReader fileReader = new FileReader(f);
			BufferedReader reader = new BufferedReader(fileReader);)
		{
			String line = reader.readLine();
			boolean firstLine = !withHeader;

			while(line != null)
			{
				if(line.trim().length() > 0)
				{
					if(!firstLine)
					{
						firstLine = true;
					}
					else
					{
						String[] row = CSVConverterUtil.splitLineAndTrim(line);
						String rowCheckFailureMessage = parser.checkRow(row);

						if(rowCheckFailureMessage == null)
						{
							return true;
						}
					}
				}

				line = reader.readLine();
			}
		} catch (Exception e)
		{
			return false;
		}
		return false;
	}
	
	/**
	 * Main conversion Method without reading/writing a File and no output on {@link #UI_FRAME}
	 */
	public static List<ErrorMessage> convertCSVFile(Reader reader, List<Format2> allFormats, OutputStream stream, boolean withHeader, String baseId, Version usedVersion) throws IOException, SAXException
	{
		boolean firstLine = !withHeader;
		
		BufferedReader rd = new BufferedReader(reader);

		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>();

		String line = rd.readLine();
		int i = 0;
		Format2 format = null;
		List<ErrorMessage> messages = null;

		while(line != null)
		{
			i++;

			if(line.trim().length() <= 0)
			{
				line = rd.readLine();
				continue;
			}

			String[] row = CSVConverterUtil.splitLineAndTrim(line);

			if(!firstLine)
			{
				firstLine = true;
				line = rd.readLine();
				continue;
			}

			// Find the format of the first data row
			for(Format2 aFormat : allFormats)
			{
				SepaCSVFormatParser parser = new SepaCSVFormatParser(aFormat);
				aFormat.setSepaVersion(usedVersion);
				String rowCheckFailureMessage = parser.checkRow(row);
				if(rowCheckFailureMessage == null)
				{
					format = aFormat;
					// Drops messages from formats tried earlier on this row.
					messages = null;
					break;
				}

				if(messages == null)
				{
					messages = new ArrayList<ErrorMessage>();
				}
				messages.add(new ErrorMessage(i, rowCheckFailureMessage));
			}

			// only the first data row determines the format
			break;
		}

		if(format == null)
		{
			return messages;
		}

		messages = null;

		SepaCSVFormatParser parser = new SepaCSVFormatParser(format);
		while(line != null)
		{
			String[] strings = CSVConverterUtil.splitLineAndTrim(line);
			String rowCheckFailureMessage = parser.checkRow(strings);
			if(rowCheckFailureMessage == null)
			{
				SEPAPaymentData payment = parser.getPaymentData(strings, i);
				list.add(payment);
			}
			else
			{
				if(messages == null)
				{
					messages = new ArrayList<ErrorMessage>();
				}
				messages.add(new ErrorMessage(i, rowCheckFailureMessage));
			}

			line = rd.readLine();
			// Incremented after reading, so i stays the 1-based number of the current line.
			i++;
		}

		writeFile(list, stream, baseId, usedVersion);

		return messages;
	}
	
	/**
	 * @see de.garvovio.format.sepa.csv.BaseConverter#getConverterFilter()
	 */
	@Override
	protected FilenameFilter getConverterFilter()
	{
		return new ConverterFilter();
	}

	/**
	 * @see de.garvovio.format.sepa.csv.BaseConverter#getColumnHandler()
	 */
	@Override
	protected ColumnHandler getColumnHandler()
	{
		// A null handler is passed on to Format2.parseFile when format.txt is read.
		return null;
	}
}
