package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankSettings;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.swt.widgets.Shell;

/**
 * Interface for advanced converters.
 * 
 *
 */
public interface Converter2 extends Converter {

	/**
	 * Will check if there is a usable converter for the given type. 
	 * This must be a preliminary check, the real conversion may be abandoned by the user.
	 * 
	 * @param shell - the current shell
	 * @param sourceType - a literal that explains the file source
	 * @param menuType - the name of the file type to convert to
	 * @param name - file name with extension for further auto-detection
	 * @param inputFile - the fetched file
	 * @param bankSettings - the bank settings
	 * 
	 * @return true if conversion is possible
	 * 
	 * @throws Exception
	 */
	public boolean canConvert(Shell shell, String sourceType, String menuType, String name, IFileStore inputFile, BankSettings bankSettings) throws Exception;
	
	/**
	 * Returns a list of converted files.
	 * 
	 * @param menuType - the name of the file type to convert to
	 * @param inputFile - the fetched file
	 * @param bank - the bank
	 * 
	 * @return null or an array of paths to the converted files, the first file will become the main file belonging to the filetype.
	 * 
	 * @throws Exception
	 */
	public IFileStore[] getConvertedFiles(String menuType, IFileStore inputFile, Bank bank) throws Exception;
}
