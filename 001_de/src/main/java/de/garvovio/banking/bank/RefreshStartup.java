/*
 * At workbench start-up, runs two checks, each switched on by its own preference. One is a
 * background job that fetches HTD data for every ready bank. The other tests the free space at the
 * workspace location and warns the user on the UI thread when it is low. The checks are
 * independent, and a failure in one bank's fetch is logged while the loop moves on.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.banking.preferences.PreferenceConstants;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.statushandlers.StatusManager;

public class RefreshStartup implements IStartup {

	public void earlyStartup() {
		if (Activator.getDefault().getPreferenceStore().getBoolean(
				PreferenceConstants.REFRESH_HTD)) {
			Job htdUpdateJob = new Job(
					Messages.getString("RefreshStartup.taskname")) { //$NON-NLS-1$
				protected IStatus run(final IProgressMonitor monitor) {
					Bank[] banks = Bank.getBanks();
					monitor.beginTask(Messages
							.getString("RefreshStartup.taskname"), //$NON-NLS-1$
							banks.length);
					// Each bank counts one work unit whether or not it is ready, so the total
					// matches banks.length.
					for (Bank bank : banks) {
						if (monitor.isCanceled())
							return Status.CANCEL_STATUS;
						if (bank.isReady()) {
							try {
								(new HTDContentHandler()).fetchHTD(bank);
							} catch (Exception e) {
								// Logged only, not shown, so one failing bank does not stop the
								// others.
								StatusManager
										.getManager()
										.handle(
												new Status(
														IStatus.ERROR,
														"de.garvovio.banking.application",
														"Error on HTD Update on start-up at bank " + bank.getName(), e), StatusManager.LOG); //$NON-NLS-1$
							}
						}
						monitor.worked(1);
					}

					monitor.done();
					return Status.OK_STATUS;
				}
			};
			htdUpdateJob.schedule();
		}
		if (Activator.getDefault().getPreferenceStore().getBoolean(
				PreferenceConstants.FREE_SPACE_CHECK)) {
			IFileStore root = EFS.getLocalFileSystem().getStore(
					Platform.getLocation());
			try {
				File rootFile = root.toLocalFile(0, null);
				long totalSpace = rootFile.getTotalSpace();
				long usableSpace = rootFile.getFreeSpace();
				// A zero size is skipped rather than treated as a full disk.
				if (totalSpace > 0 && usableSpace > 0) {
					// 50 MiB, i.e. 52,428,800 bytes; e.g. 40,000,000 free bytes triggers the
					// warning.
					if (usableSpace < 50 * 1024 * 1024) {
						// The dialog is opened through asyncExec because it needs the UI thread;
						// its toggle is bound to the FREE_SPACE_CHECK key in the preference store.
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								MessageDialogWithToggle.openWarning(Display.getCurrent().getActiveShell(),
										Messages.getString("FreeSpace.title"), //$NON-NLS-1$
										Messages.getString("FreeSpace.message"), //$NON-NLS-1$
										Messages.getString("FreeSpace.toggleMessage"), //$NON-NLS-1$
										false,
										Activator.getDefault().getPreferenceStore(),
										PreferenceConstants.FREE_SPACE_CHECK.getId());
							}
						});
					}
				}
			} catch (CoreException e) {
				StatusManager
				.getManager()
				.handle(
						e, "de.garvovio.banking.application");
			}
		}
	}

}
