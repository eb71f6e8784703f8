/*
 * Converts the source file into DTAZV output files as a job with a progress monitor. run takes the
 * spreadsheet or the CSV path of Converter, depending on the flag stored by the base constructor,
 * and wraps each produced File as a local IFileStore in convertedFiles. It reports 20 and then 80
 * of 100 progress units. No exception leaves run: it is stored in the exception field, and any
 * files already listed are deleted.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.format.csv.SeqNumberGenerator;
import de.garvovio.format.dta.csv.Converter;
import de.garvovio.format.dta.csv.Format;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;

public class DTAZVConverterRunnable extends ConverterRunnable {

	private Format format;
	private SeqNumberGenerator seqNumberGenerator;
	private boolean oneLogicalFilePerOrder;
	
	public DTAZVConverterRunnable(File originalFile, boolean headerPresent, boolean isXLS, int xlsSheet, String countryCode, String encoding, String separator, Format format, SeqNumberGenerator seqNumberGenerator, boolean oneLogicalFilePerOrder) {
		super(originalFile, headerPresent, isXLS, xlsSheet, countryCode, encoding, separator);
		this.format = format;
		
		this.formatString = format.toString();
		
		this.seqNumberGenerator = seqNumberGenerator;
		
		this.oneLogicalFilePerOrder = oneLogicalFilePerOrder;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.paymentImport"), 100);
		List<File> convertedFileList = null;
		try {
			monitor.worked(20);
			if (isXLS) {
				convertedFileList = Converter.convertXLS(originalFile, sheetIndex, format, hasHeader, seqNumberGenerator, oneLogicalFilePerOrder);
			} else {
				convertedFileList = Converter.convertCSVFile(originalFile, format, hasHeader, seqNumberGenerator, oneLogicalFilePerOrder);
			}
			
			// If the result is null or empty, convertedFiles is not assigned here at all.
			if (convertedFileList != null && convertedFileList.size() > 0) {
				convertedFiles = new IFileStore[convertedFileList.size()];
				for (int i = 0; i < convertedFileList.size(); i++) {
					convertedFiles[i] = EFS.getLocalFileSystem().fromLocalFile(convertedFileList.get(i));
				}
			}
			
			monitor.worked(80);
		} catch (Exception e) {
			// delete files that were already created
			if (convertedFileList != null) {
				for (File file : convertedFileList) {
					if (!file.delete()) file.deleteOnExit();
				}
			}
			
			monitor.worked(80);
			exception = e;
		}
	}
}
