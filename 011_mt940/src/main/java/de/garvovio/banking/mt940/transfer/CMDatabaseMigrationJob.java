/*
 * Moves the files stored per bank under the DTI directory into the database. For each bank it
 * collects the files of the bank's subdirectory, imports each one through a processing class
 * chosen from the order type in its file name, and keeps the Account that each import returns.
 * Files named "properties" are held back and then applied to the account of a migrated file below
 * the same directory. Work runs in transactions that are committed in batches, failures are logged
 * and counted in the inherited error fields without stopping the loop, and the DTI view is
 * refreshed after each bank.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.mt940.BundesbankOrderTypes;
import de.garvovio.banking.mt940.DatabaseMigrationJob;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.BaseDtaProcessing;
import de.garvovio.banking.mt940.dti.BundesbankDtaProcessing;
import de.garvovio.banking.mt940.dti.BundesbankSwiftProcessing;
import de.garvovio.banking.mt940.dti.Camt054Processing;
import de.garvovio.banking.mt940.dti.DTIProcessing;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.mt940.ui.DTIView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * The database migration job migrates files which have been persisted before the migration to the database.
 *
 */

public class CMDatabaseMigrationJob extends DatabaseMigrationJob {

	@Override
	protected IStatus migrateDtiFiles(final IProgressMonitor monitor, final CmReporterEclipse reporter, final Bank[] _banks)
			throws Exception {
		
		for (int i = 0; i < _banks.length; i++) {
			IFileStore dirStore = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.DTI_DIRECTORY)
					.getChild(_banks[i].getUniqueKey());
			ArrayList<IFileStore> allFiles = new ArrayList<IFileStore>();
			searchFiles(dirStore, allFiles);

			// Each bank takes 10000 units of the parent monitor, split into one unit per collected
			// file.
			SubProgressMonitor subMonitor = new SubProgressMonitor(monitor, 10000);
			subMonitor.beginTask(dirStore.getName(), allFiles.size());
			
			List<IFileStore> propertiesFileStores = new ArrayList<IFileStore>();
			Map<IFileStore, Account> accounts = new HashMap<IFileStore, Account>();
			
			int numObjectsToInsert = 0;

			DB.beginTransaction();
			for (IFileStore file : allFiles) {
				if (subMonitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}

				try {
					String filename = file.getName();
					subMonitor.subTask(filename);

					String orderType = BaseDtaProcessing.getOrderTypeFromFileName(filename);

					// The branches are tried in order: DTI, then ".ORIGINAL" files, then C54,
					// Bundesbank SWIFT and Bundesbank DTA types. A file that matches none of them
					// is neither imported nor an error, but it still counts towards the batch.
					if ("DTI".equals(orderType)) {

						DTIProcessing processing = new DTIProcessing(_banks[i].getBankSettings(), reporter);

						Account migrated = processing.importExistingFile(file.toLocalFile(EFS.NONE, null));

						accounts.put(file, migrated);
						
					} else if (filename.endsWith(".ORIGINAL")) {
						// Only the last extension is cut off, and the order type is read again
						// from the rest. A type that is not a valid compressed DTA type is
						// skipped.
						filename = filename.substring(0, filename.lastIndexOf("."));

						orderType = BaseDtaProcessing.getOrderTypeFromFileName(filename);

						if (BundesbankOrderTypes.isValidDtaCompressedOrderType(orderType)) {
							DTIProcessing processing = new DTIProcessing(_banks[i].getBankSettings(), reporter, orderType);

							Account migrated = processing.importExistingFile(file.toLocalFile(EFS.NONE, null));

							accounts.put(file, migrated);
						}

					} else if ("C54".equals(orderType)) {
						Camt054Processing processing = new Camt054Processing(_banks[i].getBankSettings(), reporter);

						Account migrated = processing.importExistingFile(file.toLocalFile(EFS.NONE, null));

						accounts.put(file, migrated);
					} else if (BundesbankOrderTypes.isValidSwiftOrderType(orderType)) {

						Account migrated = new BundesbankSwiftProcessing(_banks[i].getBankSettings(), reporter, orderType).importExistingFile(file
								.toLocalFile(EFS.NONE, null));

						accounts.put(file, migrated);

					} else if (BundesbankOrderTypes.isValidDtaOrderType(orderType)) {
						Account migrated = new BundesbankDtaProcessing(_banks[i].getBankSettings(), reporter, orderType).importExistingFile(file
								.toLocalFile(EFS.NONE, null));

						accounts.put(file, migrated);
					} else if (filename.equals("properties")) {
						propertiesFileStores.add(file);
						// Skipping the batch counter here means that held-back properties files
						// never trigger a commit.
						continue;
					} else if (filename.endsWith(".properties")) {
						// nothing to do. will be migrated through the accounts of the stored files.
					}

				} catch (Exception e) {
					Helper.getLog().log(
							new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Could not migrate file " + file.toLocalFile(EFS.NONE, null).getAbsolutePath(), e));
					// A failing file is logged with its path and counted, kept as firstException
					// if it is the first, and left out of the batch count.
					countProcessingErrors++;
					if (firstException == null) {
						firstException = e;
					}

					subMonitor.worked(1);
					continue;
				}

				numObjectsToInsert++;
				// The counter passes 500 on the 501st counted file, so a commit followed by a
				// fresh transaction happens every 501 imports.
				if (numObjectsToInsert > 500) {
					DB.commitTransaction();
					DB.beginTransaction();
					numObjectsToInsert = 0;
				}
			}
			
			//now importing properties files
			for (IFileStore file : propertiesFileStores) {

				IFileStore parent = file.getParent();
				// isParentOf matches any file below the properties file's directory. The first
				// match in HashMap iteration order supplies the account, and a properties file
				// with no match is not imported.
				for (IFileStore filestore : accounts.keySet()) {
					if (parent.isParentOf(filestore)) {
						Account migrated = accounts.get(filestore);
						importProperties(migrated, file);
						
						subMonitor.worked(1);
						break;
					}
				}
			}
			subMonitor.done();

			// This commit covers the files imported since the last batch commit.
			DB.commitTransaction();
			DTIView.refresh();
		}
		
		return Status.OK_STATUS;
	}

}
