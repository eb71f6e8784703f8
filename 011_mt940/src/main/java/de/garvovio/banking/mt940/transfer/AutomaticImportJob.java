/*
 * Background job that imports each file of a given array through one
 * Camt05XAutomaticImportProcessing and deletes every file that the processing reports as
 * completely imported. It then finishes the statement reporter and the camt.054 reporter. A null
 * or empty array does nothing, and the job returns OK in every case, even when single files fail.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.Camt05XAutomaticImportProcessing;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class AutomaticImportJob extends Job {

	private static final String logPrefix = "Automatic Import - ";
	private BLLogger logger;
	private File[] files;

	private Set<Account> userAccounts;

	public AutomaticImportJob(File[] files, Set<Account> userAccounts) {
		super(Messages.getString("AutomaticImportJob.name"));
		this.files = files;
		this.userAccounts = userAccounts;
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		if (files != null && files.length > 0) {
			// The logger is only assigned here, so it stays null when there are no files.
			logger = Helper.getBLLogger();
			DatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
			CmReporter reporter = new CmReporterEclipse(CmReporter.Mode.IMPORT_STATEMENT);
			CmReporter camt054Reporter = new CmReporterEclipse(CmReporter.Mode.IMPORT_DTI, "camt.054");
			List reportHandlers = CmReporterEclipse.getReportHandlers();
			Camt05XAutomaticImportProcessing automaticImportProcessing = new Camt05XAutomaticImportProcessing(logger,
					de.garvovio.banking.core.Util.getLocalEncryptInstance(), preferenceStore, userAccounts, reporter, camt054Reporter,
					reportHandlers);

			for (File file : files) {
				try (InputStream is = Files.newInputStream(file.toPath())) {
					// Exceptions are dropped without logging, and the completeness check below
					// still runs for the failed file.
					automaticImportProcessing.process(is, file);
				} catch (Exception e) {
					// ignore
				}
				if (automaticImportProcessing.importedFileCompletely()) {
					// A file that cannot be deleted now is queued for deletion at JVM exit, and
					// the log line records which of the two happened.
					boolean deleted = file.delete();
					if (!deleted) {
						file.deleteOnExit(); // delete later
					}
					logger.logInfo(logPrefix + "Deleted file " + file.getAbsolutePath() + " after complete import = " + deleted);
				}
			}

			// Both reporters finish with the same DELETE_OLD_ADVICES preference value.
			reporter.finishProcessing(preferenceStore.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
			camt054Reporter.finishProcessing(preferenceStore.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
		}

		return Status.OK_STATUS;

	}

}
