package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.AutomaticExporter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Automatic export which runs as an eclipse job.
 */
public class AutomaticExporterEclipse extends AutomaticExporter {

	/**
	 * Create a new automatic exporter.
	 * @param exports - list of pending automatic exports
	 * @param statements - list of all statements (for persistence)
	 * @param pages - list of all pages (for persistence)
	 * @param name - a name for the exporter
	 */
	public AutomaticExporterEclipse(final Collection<AutomaticExport> exports, final List<CmStatement> statements, final List<CmPage> pages, final String name) {
		// The logger, encryption instance and preference store all come from the shared helpers.
		// Callers only pass the work lists and a name.
		super(exports, statements, pages, name, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore());
	}

	/**
	 * Start the exports in a job.
	 * @param showDialog run the job as a user job
	 */
	@Override
	public void doExport(final boolean showDialog) {
		final AutomaticExportJob job = new AutomaticExportJob(this, this.name);
		if (showDialog) {
			job.setUser(true);
		}
		// The job is scheduled only when there is at least one export and at least one statement
		// or page. Otherwise the job is created but never run.
		if (!this.exports.isEmpty() && (!this.statements.isEmpty() || !this.pages.isEmpty())) {
			job.schedule();
		}
	}

	/**
	 * Show a success message in the UI thread after exports finished.
	 * @param exportedCount - number of successfull exports
	 * @param folder - output folder
	 */
	@Override
	protected void showMessageDialog(final int exportedCount, final File folder) {
		final EclipseDatabasePreferenceStore pStore = Helper.getPreferenceStore();
		// The dialog appears only while the preference holds "prompt". The toggle dialog writes
		// the user's choice back under the same key, so ticking "do not show again" suppresses
		// later messages.
		if ("prompt".equals(pStore.getString((DatabasePreferenceConstant) CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE))) {
			// The message is formatted on the calling thread. Only the dialog itself is posted to
			// the UI thread.
			final String msg = MessageFormat.format(Messages.getString("AutomaticExporter.success"), Integer.valueOf(exportedCount), folder);
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					MessageDialogWithToggle.openInformation(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						BankingApiMessages.getString("GeneralMessages.automaticExports"),
						msg, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false, 
						pStore, 
						CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE.getId());
				}
			});
		}
	}

	/**
	 * Notify the user about errors.
	 */
	@Override
	protected void handleErrors() {
		final List<IStatus> list = new ArrayList<IStatus>();
		for (Exception e: this.exceptions) {
			list.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, null, e));
		}
		IStatus status;
		// A single error is reported as is. Several errors are wrapped in one MultiStatus whose
		// message carries the count. An empty exception list also takes this branch, giving a
		// MultiStatus with no children and a count of 0.
		if (list.size() == 1) {
			status = list.get(0);
		} else {
			status = new MultiStatus(Helper.PLUGIN_ID, IStatus.OK, list.toArray(new IStatus[list.size()]),
				MessageFormat.format(Messages.getString("AutomaticExporter.error"), Integer.valueOf(list.size())), null);
		}
		// LOG records the status, and BLOCK shows it modally to the user.
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);
	}

}
