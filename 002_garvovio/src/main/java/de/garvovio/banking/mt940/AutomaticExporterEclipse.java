/*
 * Connects AutomaticExporter to the Eclipse workbench. It builds the exporter with the plugin's
 * logger, the local encryption instance and the preference store, and runs the export as a
 * background AutomaticExportJob. Success is reported in an information dialog with a
 * do-not-show-again toggle, and collected exceptions are reported through StatusManager.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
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

public class AutomaticExporterEclipse extends AutomaticExporter
{
	public AutomaticExporterEclipse(Collection<AutomaticExport> exports, List<CmStatement> statements, List<CmPage> pages, String name)
	{
		super(exports, statements, pages, name, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore());
	}

	/**
	 * The job is always created but is scheduled only when there is at least one export and at
	 * least one statement or page. setUser(true) marks the job as user-initiated, so the workbench
	 * shows its progress.
	 */
	public void doExport(boolean user)
	{
		AutomaticExportJob exportJob = new AutomaticExportJob(this, this.name);
		if (user)
		{
			exportJob.setUser(true);
		}

		if (!exports.isEmpty() && (!statements.isEmpty() || !pages.isEmpty()))
		{
			exportJob.schedule();
		}
	}

	protected void showMessageDialog(int count, File dir)
	{
		EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		// The dialog appears only while the stored value is exactly "prompt". The toggle writes to
		// the same key, so ticking it stores a different value and stops later dialogs.
		if ("prompt".equals(store.getString(CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE)))
		{
			final String msg = MessageFormat.format(Messages.getString("AutomaticExporter.success"), count, dir);
			// The message is built beforehand, and the dialog opens on the UI thread because the
			// export runs inside a job.
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run()
				{
					MessageDialogWithToggle.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), BankingApiMessages
							.getString("GeneralMessages.automaticExports"), msg, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false, store,
							CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE.getId());
				};
			});
		}
	}

	protected void handleErrors()
	{
		List<IStatus> statuses = new ArrayList<IStatus>();
		// Each exception becomes one ERROR status. With exactly one, that status is reported on
		// its own; any other count, zero included, is wrapped in a MultiStatus whose message is
		// formatted with the count, for example 3 children and the number 3.
		for (Exception e : exceptions)
		{
			statuses.add(new Status(IStatus.ERROR, Helper.PLUGIN_ID, null, e));
		}
		IStatus status = null;
		int count = statuses.size();
		if (count == 1)
		{
			status = statuses.get(0);
		} else
		{
			status = new MultiStatus(Helper.PLUGIN_ID, IStatus.OK, statuses.toArray(new IStatus[statuses.size()]), MessageFormat.format(Messages.getString("AutomaticExporter.error"),
					count), null);
		}
		// LOG together with BLOCK writes the status to the log and shows it in a modal dialog.
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);
	}
}
