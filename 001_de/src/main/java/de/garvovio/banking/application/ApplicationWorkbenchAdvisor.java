/*
 * Configures the banking workbench. It supplies the window advisor, the initial perspective and
 * the main preference page. It turns on saving and restoring workbench state and removes the
 * update preference page. It also blocks shutdown while jobs run and reports the last login in the
 * status line once windows are open.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.core.Util;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor
{
	private static final String PERSPECTIVE_ID = "de.garvovio.banking.application.perspective";

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer)
	{
		super.initialize(configurer);
		configurer.setSaveAndRestore(true);
		PlatformUI.getWorkbench().getPreferenceManager().remove("org.eclipse.update.internal.ui.preferences.MainPreferencePage");
	}

	@Override
	public String getInitialWindowPerspectiveId()
	{
		return PERSPECTIVE_ID;
	}

	@Override
	public String getMainPreferencePageId()
	{
		return "de.garvovio.banking.preferences.GeneralPreferencePage";
	}

	@Override
	public boolean preShutdown()
	{
		// Returning false cancels the shutdown; the user sees a warning and must let running jobs
		// finish first.
		if (!Job.getJobManager().isIdle())
		{
			MessageDialog.openWarning(null, Messages.getString("ApplicationWorkbenchAdvisor.jobsStillRunning.title"), Messages
					.getString("ApplicationWorkbenchAdvisor.jobsStillRunning.message"));
			return false;
		}
		return true;
	}

	@Override
	public boolean openWindows()
	{
		boolean result = super.openWindows();
		// Runs after super.openWindows so the status line exists. A recorded failed login takes
		// precedence over the last successful one.
		if (Application.LAST_ERROR_LOGIN != null)
		{
			Util.writeStatusLine(Messages.getString("ApplicationWorkbenchAdvisor.lastErrorLogin", Application.LAST_ERROR_LOGIN));
		}
		else if (Application.LAST_SUCCESSFULL_LOGIN != null)
		{
			Util.writeStatusLine(Messages.getString("ApplicationWorkbenchAdvisor.lastLogin", Application.LAST_SUCCESSFULL_LOGIN));
		}
		return result;
	}

}
