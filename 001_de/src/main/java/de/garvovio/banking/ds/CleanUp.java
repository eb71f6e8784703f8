/*
 * Runs the DS clean-up as an Eclipse job, either scheduled at startup when the clean-up preference
 * is on or synchronously through run(). The data to delete is determined once in the constructor
 * from the preference store. The job then deletes that data and reports how many signed and
 * rejected entries were removed.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.ds.api.DsCleanUp;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;

public class CleanUp extends Job implements Runnable, IStartup {
	
	private DsCleanUp cleanUp;

	public CleanUp() {
		super(PreferenceConstants.BUNDLE_HANDLER.getString("PreferencePage.cleanUp", Locale.getDefault()));
		cleanUp = new DsCleanUp();
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		cleanUp.findDataToDelete(store);
	}

	/* 
	 * Runs the clean up synchronously without a progress monitor.
	 */
	@Override
	public void run() {
		run(null);
	}
	
	@Override
	public void earlyStartup() {
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_CLEAN_UP)) {
			schedule();
		}
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		// A false result from doCleanup is reported as a cancellation, and no refresh or status
		// message follows.
		boolean success = cleanUp.doCleanup(store, new ProgressMonitorWrapper(monitor));
		if (!success) {
			return Status.CANCEL_STATUS;
		}
		
		// The local content provider is refreshed and the status line updated only when something
		// was deleted, for example 3 signed and 0 rejected.
		if (getSignedDeleted() > 0 || getRejectedDeleted() > 0) {
			LocalContentProviderHelper.refreshLocalContentProvider();
			Util.writeStatusLine(MessageFormat.format(PreferenceConstants.BUNDLE_HANDLER.getString("PreferencePage.cleanUp.message", Locale.getDefault()), getSignedDeleted(), getRejectedDeleted()));
		}
		
		return Status.OK_STATUS;
	}
	
	public int getSignedDeleted() {
		return cleanUp.getSignedDeleted();
	}
	
	public int getRejectedDeleted() {
		return cleanUp.getRejectedDeleted();
	}
}
