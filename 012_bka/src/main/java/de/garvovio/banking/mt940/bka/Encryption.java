/*
 * Lists the workspace file of every stored PDF statement for the encryption handler; the given
 * state directory is not used.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.EncryptionHandler;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.CmPdfStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Encryption implements EncryptionHandler {

	@Override
	public File[] getItems(File stateDir) {
		List<CmPdfStatement> statements = DB.find(CmPdfStatement.class).findList();
		List<File> res = new ArrayList<>();
		
		// One entry per database row, in the order findList returns them.
		for ( CmPdfStatement stmt : statements ) {
			res.add(WorkspaceFileSystem.getFile(stmt.getLocalFile()));
		}
		
		return res.toArray(new File[0]);
	}

}
