/*
 * Startup hook that runs only for a user allowed to view account statements. It lists the
 * configured import directory and, if the directory holds entries, schedules an AutomaticImportJob
 * for the user's accounts with itself as listener. When that job ends with an OK result, the
 * directory is listed again. Any entries left there, which are kept files or files still waiting
 * for deletion at exit, bring up a warning dialog while the hide preference holds the value
 * "prompt".
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.OpenLogFileDialogWithToggle;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;

/**
 * Checks if automatic import should be executed.
 *
 */
public class AutomaticImporter extends JobChangeAdapter implements IStartup {

	private AutomaticImportJob job;

	@Override
	public void earlyStartup() {
		if (!PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser())) {
			return;
		}
		List<Account> accountsList = Account.findAccounts(Util.getCurrentUser(), null, null, true);

		File[] files = getFiles();
		if (files != null && files.length > 0) {
			// new automatic import job
			job = new AutomaticImportJob(files, new HashSet<>(accountsList));
			job.addJobChangeListener(this);
			job.schedule();
		}
	}

	@Override
	public void done(final IJobChangeEvent event) {
		// Listing the directory again after the job is how leftover files are found; a cancelled
		// or failed result shows no warning.
		if (event.getResult().isOK()) {
			File[] files = getFiles();
			if (files != null && files.length > 0) {
				final EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
				if ("prompt".equals(store.getString(CmPreferenceConstants.AUTOMATIC_IMPORT_PROBLEM_HIDE))) { //$NON-NLS-1$
					final String title = Messages.getString("AutomaticImporter.warning.title"); //$NON-NLS-1$
					final String message = Messages.getString("AutomaticImporter.warning.message"); //$NON-NLS-1$
					// The dialog is opened through asyncExec on the default display because done
					// may be called outside the UI thread.
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							new OpenLogFileDialogWithToggle(Display.getCurrent().getActiveShell(), title, message,
									GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false, store, CmPreferenceConstants.AUTOMATIC_IMPORT_PROBLEM_HIDE.getId()).open();
						}
					});
				}
			}
		}
	}

	private File[] getFiles() {
		File importDir = getImportDir();
		if (importDir != null) {
			// listFiles returns every entry, subdirectories included, and returns null if the
			// directory cannot be read.
			return importDir.listFiles();
		}
		return null;
	}

	private File getImportDir() {
		final DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.CM, null);
		// The path comes from the CM preference IMPORT_DIR. A missing path, or one that is not a
		// directory, yields null, which the callers treat as no files.
		String importDirString = store.getString(CmPreferenceConstants.IMPORT_DIR);
		if (importDirString != null) {
			File importDir = new File(importDirString);
			if (importDir.exists() && importDir.isDirectory()) {
				return importDir;
			}
		}
		return null;
	}

}
