package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.transfer.api.TransferCleanUp;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;

/**
 * Class that does the cleanup, which can be used in eclipse directly 
 *
 */
public class CleanUp extends Job implements Runnable, IStartup {
	
	/**
	 * The cleanUp field initializer runs before this constructor body, so cleanUp is already set
	 * here.
	 */
	public CleanUp() {
		super(Messages.getString("PreferencePage.cleanUp"));
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		cleanUp.findDataToDelete(store);
	}

	/** The wrapped cleanup */
	private TransferCleanUp cleanUp = new TransferCleanUp();
	
	@Override
	public void earlyStartup() {
		// cleanup if preference is true
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CLEAN_UP)) {
			schedule();
		}
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		// A false result ends the job as cancelled without refreshing the views.
		if (!cleanUp.doCleanup(store, new ProgressMonitorWrapper(monitor))) {
			return Status.CANCEL_STATUS;
		}
		//refresh views
		SendView.refresh();
		FetchView.refresh();
		NotificationView.refresh();
		return Status.OK_STATUS;
	}
	
	/**
	 * Runs Cleanup without a progress monitor
	 */
	@Override
	public void run() {
		// Runs the cleanup on the calling thread with a null monitor passed to the wrapper.
		run(null);
	}
	
	/**
	 * get the num of deleted sends
	 * @return the number of deleted sends
	 */
	public int getSendDeleted() {
		// The counts come from the wrapped cleanup and are meaningful only after a run.
		return cleanUp.getSendDeleted();
	}
	
	/**
	 * get the num of deleted fetches
	 * @return the number of deleted fetches
	 */
	public int getFetchDeleted() {
		return cleanUp.getFetchDeleted();
	}
	
	/**
	 * get the num of deleted notifications
	 * @return the number of deleted notifications
	 */
	public int getNotificationDeleted() {
		return cleanUp.getNotificationDeleted();
	}
	
	/**
	 * Get the number of deleted Protocol entries
	 * @return the number of deleted Protocol entries
	 */
	public final int getProtocolDeleted() {
		return cleanUp.getProtocolDeleted();
	}

}
