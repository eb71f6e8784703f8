/*
 * At workbench startup, schedules an automatic cleanup job when the CLEAN_AUTOMATIC preference is
 * set. CleanUpJob wraps a CmCleanUp whose findDataToDelete already runs in the constructor, so the
 * count getters can report what was found before the job is scheduled. run then either deletes a
 * given list of statements or performs the full preference-driven cleanup.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.BKAUtils;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CmCleanUp;
import de.garvovio.banking.mt940.ui.DTIView;
import de.garvovio.banking.mt940.ui.StatementView;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;

public class CleanUp implements IStartup {

	@Override
	public void earlyStartup() {
		EclipseDatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
		if (preferenceStore.getBoolean(CmPreferenceConstants.CLEAN_AUTOMATIC)) {
			new CleanUpJob().schedule();
		}
	}

	static public class CleanUpJob extends Job {
		private CmCleanUp cleanup;
		private List<CmStatement> statementsToDelete;

		public CleanUpJob() {
			super(Messages.getString("PreferencePage.cleanUp.title")); //$NON-NLS-1$
			cleanup = new CmCleanUp();
			statementsToDelete = null;
			EclipseDatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
			cleanup.findDataToDelete(preferenceStore);
		}
		
		public CleanUpJob(List<CmStatement> statementsToDelete) {
			// Delegating to this() means the preference-based search also runs when an explicit
			// list is given.
			this();
			this.statementsToDelete = statementsToDelete;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			// With an explicit list only the statement view is refreshed; a false result from
			// CmCleanUp yields a cancel status.
			if (statementsToDelete != null) {
				if (cleanup.deleteStatements(new ProgressMonitorWrapper(monitor), statementsToDelete)) {
					StatementView.refresh();
					return Status.OK_STATUS;
				}
				return Status.CANCEL_STATUS;
			}
			final EclipseDatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
			if (cleanup.doCleanup(preferenceStore, new ProgressMonitorWrapper(monitor))) {
				// The full cleanup refreshes only the views that CmCleanUp flags as affected.
				if (cleanup.isRefreshAccountOverview()) {
					StatementView.refresh();
				}
				if (cleanup.isRefreshDTIOverview()) {
					DTIView.refresh();
				}
				if (cleanup.isRefreshBkaView()) {
					BKAUtils.refreshBKAView();
				}
				return Status.OK_STATUS;
			}
			return Status.CANCEL_STATUS;
		}

		/**
		 * These counts come from the search made in the constructor.
		 */
		public int getCountStatements() {
			return cleanup.getCountStatements();
		}

		public int getCountAdvices() {
			return cleanup.getCountAdvices();
		}

		public int getCountDtiFiles() {
			return cleanup.getCountDtiFiles();
		}

		public int getCountBkaStatements() {
			return cleanup.getCountBkaStatements();
		}
	}
}
