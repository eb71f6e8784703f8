/*
 * Converts a CSV file to DTAUS by writing into a temporary file beside the source and returning
 * that file as a one-element array. An invalid CSV deletes the target and rethrows the exception.
 * Any other IOException deletes the target and returns null.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.format.dta.CSVConverter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;

/**
 * Converts a CSV-file to DTAUS format.
 */
public class DTAUS_CSV_Converter implements Converter {

	/** (non-Javadoc)
	 * @see de.garvovio.banking.transfer.core.Converter#convert(java.lang.String, org.eclipse.core.filesystem.IFileStore, de.garvovio.banking.core.Bank)
	 */
	public IFileStore[] convert(String targetFileExtension, IFileStore source, Bank bank) throws Exception {
		File sourceLocalFile = source.toLocalFile(EFS.NONE, null);
		// For example, source "pay.csv" and extension "dta" give "pay.csv.<random>.dta" in the
		// source's directory.
		File targetLocalFile = File.createTempFile(sourceLocalFile.getName() + '.', '.' + targetFileExtension, sourceLocalFile.getParentFile());
		FileOutputStream os = new FileOutputStream(targetLocalFile);

		try {
			CSVConverter2.toDTAUS(new FileReader(sourceLocalFile), os);
			return new IFileStore[] { EFS.getLocalFileSystem().fromLocalFile(targetLocalFile) };
		}
		catch (CSVConverter2.InvalidCSVFileException e) {
			os.close();

			// If deletion fails right away, the file is at least marked for removal when the JVM
			// exits.
			if (!targetLocalFile.delete()) {
				targetLocalFile.deleteOnExit();
			}

			throw e;
		}
		catch (IOException e) {
			os.close();
			
			if (!targetLocalFile.delete()) {
				targetLocalFile.deleteOnExit();
			}
		}
		
		// Reached only after an IOException, so callers get null rather than an exception.
		return null;
	}
}
