/*
 * Drives the conversion of payment files to SEPA XML and leaves file parsing to subclasses through
 * convertFile, getConverterFilter and getColumnHandler. The three-argument doIt settles the SEPA
 * version, collects formats from an optional format.txt plus two defaults, and passes them to the
 * four-argument doIt. That method expands a directory into its matching files and calls
 * convertFile on each. A subclass such as CSVConverter then uses buildOutputFile for the target
 * path and writeFile for the XML. UI_FRAME decides how problems are reported: as dialogs when set,
 * or as exceptions and console output when null.
 */
package de.garvovio.format.sepa.csv;

import de.garvovio.format.sepa.ConverterConfiguration;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.GeneralSEPAWriter.DebitType;
import de.garvovio.format.sepa.GeneralSEPAWriter.ServiceLevel;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.xml.sax.SAXException;

public abstract class BaseConverter
{
	/**
	 * Null means headless: showWarning then throws, and showException prints to the console.
	 */
	protected JFrame UI_FRAME = null;

	/**
	 * Read once when the class loads; when set, it takes precedence over every base ID passed to
	 * writeFile.
	 */
	private static String systemBaseId = System.getProperty("de.garvovio.format.sepa.CSVConverter.baseId");
	
	public BaseConverter()
	{
		super();
	}

	/**
	 * The configuration directory is the input itself when it is a directory and its parent
	 * otherwise, so format.txt is looked up next to the input.
	 */
	protected void doIt(File inputFile, File target, String debitType) throws Exception
	{
		File file = inputFile.isDirectory()? inputFile : inputFile.getParentFile();
		File configFile = new File(file, "format.txt");

		Version usedVersion = ConverterConfiguration.getSepaVersion();
		ArrayList<Format2> formats = new ArrayList<Format2>();

		// The comparison uses enum declaration order, so any version declared before V27 is raised
		// to it.
		if(ServiceLevel.URGP.name().equals(debitType) && usedVersion.ordinal() < Version.V27.ordinal())
		{
			// URGP is written with at least V27
			usedVersion = Version.V27;
		}
		
		// valueOf throws IllegalArgumentException for a name that is not a DebitType constant, and
		// NullPointerException for null.
		DebitType type = DebitType.valueOf(debitType);
		if(DebitType.COR1.equals(type))
		{
			// Together the two comparisons mean any version other than V27.
			if(usedVersion.ordinal() < Version.V27.ordinal() || usedVersion.ordinal() > Version.V27.ordinal())
			{
				// COR1 is always written with V27
				usedVersion = Version.V27;
			}
		}

		if(configFile.exists())
		{
			try
			{
				formats.addAll(Format2.parseFile(configFile, getColumnHandler()));
			}
			catch(Exception e)
			{
				// A format.txt that cannot be read stops the whole run, and no file is converted.
				showException("Error reading format.txt", e);
				return;
			}
		}

		// Added after the entries from format.txt, so those come first in the list handed on;
		// CSVConverter uses the first format whose row check passes.
		formats.add(Format2.DEFAULT_CREDIT);
		formats.add(Format2.DEFAULT_DEBIT);

		for(Format2 format : formats)
		{
			// Only formats that map a debit or credit type column receive the type.
			if(debitType != null && format.getColumn(Format2.Fields.DEBIT_TYPE) != null)
			{
				format.setDebitType(debitType);
			}
			if(debitType != null && format.getColumn(Format2.Fields.CREDIT_TYPE) != null)
			{
				format.setCreditType(debitType);
			}
		}

		doIt(inputFile, target, formats, usedVersion);
	}

	protected void doIt(File inputFile, File target, List<Format2> formats, Version usedVersion) throws Exception
	{
		File[] inputFiles = null;
		// listFiles returns null when the directory cannot be read, and that is handled like an
		// empty result.
		if(inputFile.isDirectory())
		{
			inputFiles = inputFile.listFiles(getConverterFilter());
		}
		else
		{
			inputFiles = new File[] { inputFile };
		}

		if(inputFiles == null || inputFiles.length == 0)
		{
			// When headless this throws an IOException, so the caller sees missing input as a
			// failure.
			showWarning("No files found", "There are no files to convert. Check that there are files in " + inputFile.getAbsolutePath());
			return;
		}

		String baseId = ConverterConfiguration.getBaseId();

		for(File anInputFile : inputFiles)
		{
			File outputFile = null;

			String fileBaseId = baseId;
			// Without a configured base ID, each file uses its own name, for example "pay.csv".
			if(fileBaseId == null || fileBaseId.length() <= 0)
			{
				fileBaseId = anInputFile.getName();
			}

			convertFile(anInputFile, formats, target, fileBaseId, usedVersion);
		}
	}

	protected abstract ColumnHandler getColumnHandler();

	protected abstract FilenameFilter getConverterFilter();

	protected abstract void convertFile(File inputFile, List<Format2> formats, File target, String baseId, Version usedVersion) throws IOException, SAXException;

	/**
	 * A target that is not an existing directory is treated as the output file path, so "out.xml"
	 * with postfix "_1" gives "out_1.xml". Otherwise the name comes from the input, so "pay.csv"
	 * gives "pay.xml" in the target directory, or next to the input when there is no target.
	 */
	protected static File buildOutputFile(File inputFile, File target, String postfix)
	{
		// Creates missing parent directories of a given target; nothing is created when target is
		// null.
		if(target == null || !target.getAbsoluteFile().getParentFile().exists())
		{
			if(target != null)
			{
				target.getAbsoluteFile().getParentFile().mkdirs();
			}
		}
		
		if(target != null && !target.isDirectory())
		{
			if(postfix == null)
			{
				return target;
			}

			int dotIndex = target.getName().lastIndexOf('.');
			if(dotIndex < 0)
			{
				return new File(target.getAbsoluteFile().getParentFile(), target.getName() + postfix);
			}

			String name = target.getName().substring(0, dotIndex);
			String suffix = target.getName().substring(dotIndex);

			return new File(target.getParent(), name + postfix + suffix);
		}

		File dir = target == null ? inputFile.getAbsoluteFile().getParentFile() : target;
		String outputFileName = null;
		int dotIndex = inputFile.getName().lastIndexOf('.');
		if(dotIndex < 0)
		{
			outputFileName = inputFile.getName();
			if(postfix != null)
			{
				outputFileName += postfix;
			}
			outputFileName += ".xml";
		}
		else
		{
			String name = inputFile.getName().substring(0, dotIndex);
			if(postfix != null)
			{
				name += postfix;
			}
			outputFileName = name + ".xml";
		}
		return new File(dir, outputFileName);
	}
	
	/**
	 * A null or empty list writes nothing to out. The first payment's originator is used for the
	 * whole file, and a missing creditor ID on that payment turns useUniqueMandateRefId on.
	 */
	public static void writeFile(List<SEPAPaymentData> list, OutputStream out, String baseId, Version usedVersion) throws IOException, SAXException
	{
		if(list == null || list.isEmpty())
		{
			return;
		}
		
		boolean useEndToEndId = false;

		String utilBaseId = systemBaseId;

		if(usedVersion == null)
		{
			usedVersion = GeneralSEPAWriter.DEFAULT_VERSION;
		}

		SEPAPaymentData firstPayment = list.get(0);

		// With useEndToEndId false, the baseId argument is used here; "NOTPROVIDED" also counts as
		// having no ID.
		if(utilBaseId == null)
		{
			if(list.size() == 1 && useEndToEndId)
			{
				utilBaseId = firstPayment.getEndToEndId();
			}

			if(utilBaseId == null || "NOTPROVIDED".equals(utilBaseId))
			{
				utilBaseId = baseId;
			}
		}

		utilBaseId = ConverterConfiguration.correctBaseId(utilBaseId);

		// every payment is written as a group of its own
		List<List<SEPAPaymentData>> payments = new ArrayList<List<SEPAPaymentData>>();
		for(SEPAPaymentData aPayment : list)
		{
			List<SEPAPaymentData> one = new ArrayList<SEPAPaymentData>();
			one.add(aPayment);
			payments.add(one);
		}
		boolean useUniqueMandateRefId = (firstPayment.getCreditorId() == null);
		GeneralSEPAWriter.write(usedVersion, useUniqueMandateRefId, utilBaseId, firstPayment.getOriginator(), payments, out);
	}

	/**
	 * JOptionPane wraps message text at getMaxCharactersPerLineCount, so overriding it keeps long
	 * messages such as stack traces within that many characters per line.
	 */
	public static JOptionPane getNarrowOptionPane(int maxCharactersPerLineCount)
	{
		class NarrowOptionPane extends JOptionPane
		{
			private static final long serialVersionUID = 1L;
			
			int maxCharactersPerLineCount;

			NarrowOptionPane(int maxCharactersPerLineCount)
			{
				super();
				this.maxCharactersPerLineCount = maxCharactersPerLineCount;
			}

			@Override
			public int getMaxCharactersPerLineCount()
			{
				return maxCharactersPerLineCount;
			}

		}
		return new NarrowOptionPane(maxCharactersPerLineCount);
	}

	/**
	 * message becomes the dialog title and text its body; the modal dialog blocks until it is
	 * closed.
	 */
	protected void showWarning(String message, String text) throws IOException
	{
		if(UI_FRAME != null)
		{
			JOptionPane optionPane = getNarrowOptionPane(80);
			optionPane.setMessage(text);
			optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
			JDialog dialog = optionPane.createDialog(UI_FRAME, message);
			dialog.setVisible(true);
		}
		else
		{
			throw new IOException(text);
		}
	}

	/**
	 * Puts the full stack trace in the dialog; when headless, the message goes to standard error
	 * but the trace goes to standard output.
	 */
	protected void showException(String message, Throwable e)
	{
		if(UI_FRAME != null)
		{
			JOptionPane optionPane = getNarrowOptionPane(80);
			StringWriter stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			e.printStackTrace(writer);
			writer.close();
			optionPane.setMessage(stringWriter.toString());
			optionPane.setMessageType(JOptionPane.ERROR_MESSAGE);
			JDialog dialog = optionPane.createDialog(UI_FRAME, message);
			dialog.setVisible(true);
		}
		else
		{
			System.err.println(message);
			e.printStackTrace(System.out);
		}
	}
	
	protected void dispose()
	{
		if(UI_FRAME != null)
		{
			UI_FRAME.dispose();
		}
	}

}
