/*
 * Configures each workbench window. It shows the cool bar, status line, menu bar, perspective bar
 * and progress indicator, and supplies the action bar advisor. It appends the version and a
 * user-name system property to the title, and optionally logs how long the window took to open.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.preferences.PreferenceConstants;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor
{

	/**
	 * Read once when the advisor is constructed, so a preference change affects only windows
	 * created later.
	 */
	private final boolean logPerformance = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.LOG_PERFORMANCE);

	private long time;

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		super(configurer);
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer)
	{
		return new ApplicationActionBarAdvisor(configurer);
	}

	@Override
	public void preWindowOpen()
	{
		if (logPerformance)
		{
			Activator.getDefault()
					.getLog()
					.log(
							new Status(Status.INFO, Activator.PLUGIN_ID, 0,
									"PERFORMANCE-INFO: ApplicationWorkbenchWindowAdvisor.preWindowOpen()", null));
			// Start time for the measurement in postWindowOpen. Example: set at 1000 ms and read
			// at 1350 ms, the log reports 350 ms.
			time = System.currentTimeMillis();
		}
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowMenuBar(true);
		configurer.setShowPerspectiveBar(true);
		configurer.setShowProgressIndicator(true);
	}

	@Override
	public void postWindowOpen()
	{
		Shell shell = this.getWindowConfigurer().getWindow().getShell();
		// The suffix is appended to the title the workbench already set, giving title, version and
		// the user-name property in parentheses.
		shell.setText(shell.getText() + " " + Application.VERSION + " (" + System.getProperty("de.garvovio.banking.user.name") + ")");
		if (logPerformance)
		{
			Activator.getDefault()
					.getLog()
					.log(
							new Status(Status.INFO, Activator.PLUGIN_ID, 0,
									"PERFORMANCE-INFO: ApplicationWorkbenchWindowAdvisor.postWindowOpen()" + ". Time for creating the window = "
											+ (System.currentTimeMillis() - time) + " ms.", null));
			time = System.currentTimeMillis();
		}
	}
}
