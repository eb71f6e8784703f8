package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;

import org.eclipse.core.filesystem.IFileStore;

/**
 * convert returns either null or the file stores produced from the fetched file.
 */
public interface Converter {

	/**
	 * Converts the fetched file in the given type.
	 * 
	 * @param menuType - the name of the file type to convert to
	 * @param inputFile - the fetched file
	 * @param bank - the bank
	 * 
	 * @return NULL or the resulting store file after successful conversion
	 * 
	 * @throws Exception
	 */
	public IFileStore[] convert(String menuType, IFileStore inputFile, Bank bank) throws Exception;
}
