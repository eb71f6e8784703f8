/*
 * Runs the import of an MT101 payment file as a progress-monitored task. The constructor takes the
 * source file and parsing options and passes most of them to the base runnable. run then picks the
 * spreadsheet or delimited-text converter and turns the resulting local files into file-store
 * handles. Failures are not thrown to the caller; they are stored in the inherited exception
 * field, and any files already produced are removed.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.format.swift.mt101.MT101SeqNumberGenerator;
import de.garvovio.format.swift.mt101.csv.Converter;
import de.garvovio.format.swift.mt101.csv.Format;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;

public class MT101ConverterRunnable extends ConverterRunnable
{
	/**
	 * Conversion layout handed to the converter; its string form is also stored in the inherited
	 * formatString.
	 */
	private Format format;
	private MT101SeqNumberGenerator seqNumberGenerator;
	
	/** Character encoding. */
	private String encoding;

	private BankSettings bank;

	public MT101ConverterRunnable(File originalFile, boolean isXLS, boolean hasHeader,
	                              int sheetIndex, String commentCharacter, String encoding,
	                              String tenant, Format format,
	                              MT101SeqNumberGenerator seqNumberGenerator, BankSettings bank)
	{
		super(originalFile, isXLS, hasHeader, sheetIndex, commentCharacter, encoding, tenant);
		
		this.format = format;
		formatString = format.toString();
		this.seqNumberGenerator = seqNumberGenerator;
		this.bank = bank;
		this.encoding = encoding;
	}

	/**
	 * Converts the file.
	 *
	 * @param monitor a progress monitor reference
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
	                                                 InterruptedException
	{
		// Progress is counted out of 100: 20 before conversion and 80 after it, on both the
		// success and the failure path.
		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.paymentImport"), 100);
		List<File> convertedFiles = null;
		try
		{
			monitor.worked(20);
			// Both output options come from the bank's settings, so each conversion follows that
			// bank's configuration.
			boolean oneLogicalFilePerOrder = MT101Converter.getOneLogicalFilePerOrder(bank);
			boolean withSwiftHeader = MT101Converter.getWithSwiftHeader(bank);
			if (isXLS)
			{
				convertedFiles = Converter.convertXLS(originalFile, sheetIndex, format,
				                                      hasHeader, seqNumberGenerator,
				                                      oneLogicalFilePerOrder, withSwiftHeader);
			}
			else
			{
				convertedFiles =
					Converter.convertCSVFile(originalFile, format, hasHeader, seqNumberGenerator,
					                         oneLogicalFilePerOrder, withSwiftHeader, encoding);
			}
			// With a null or empty result, the inherited convertedFiles field is left untouched.
			if (convertedFiles != null &&
			    convertedFiles.size() > 0)
			{
				// Each converted java.io.File is wrapped as a local IFileStore in the same order
				// as the converter returned them.
				this.convertedFiles = new IFileStore[convertedFiles.size()];
				for (int i=0; i < convertedFiles.size(); i++)
				{
					this.convertedFiles[i] = 
						EFS.getLocalFileSystem().fromLocalFile(convertedFiles.get(i));
				}
			}
			monitor.worked(80);
		}
		catch (Exception e)
		{
			// The local list is set only if the converter returned, so a failure inside the
			// converter leaves nothing to delete here.
			if (convertedFiles != null)
			{
				// Delete created temporary files
				for (File convertedFile : convertedFiles)
				{
					// If a file cannot be deleted now, it is scheduled for deletion when the JVM
					// exits.
					if (! convertedFile.delete())
						convertedFile.deleteOnExit();
				}
			}
			monitor.worked(80);
			// The error is recorded rather than rethrown; the caller reads it from the inherited
			// field.
			exception = e;
		}
	}
}
