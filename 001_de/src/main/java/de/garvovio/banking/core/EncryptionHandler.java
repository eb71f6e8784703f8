package de.garvovio.banking.core;

import java.io.File;

/**
 * Extension of the point "de.garvovio.banking.application.encryption": names the local files of a
 * plug-in that are encrypted or decrypted when the user switches the encryption of local data.
 */
public interface EncryptionHandler {

	/**
	 * @param toplevelDir the data directory of the application
	 * @return the files to convert, or <code>null</code> or an empty array if there are none
	 */
	File[] getItems(File toplevelDir);
}
