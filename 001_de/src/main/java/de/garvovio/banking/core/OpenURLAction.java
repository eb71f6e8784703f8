/*
 * Workbench action delegate that opens the URL given as the action's id in an external browser; it
 * keeps no state, so init, dispose and selection changes do nothing.
 */
package de.garvovio.banking.core;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.statushandlers.StatusManager;

public class OpenURLAction implements IWorkbenchWindowActionDelegate {

	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void run(IAction action) {
		try {
			IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser();
			// the action id holds the URL to open
			URL url = new URL(action.getId());
			browser.openURL(url);
		} catch (Exception e) {
			// A malformed id or a browser failure is shown to the user as an error status instead
			// of propagating.
			StatusManager.getManager().handle(new Status(IStatus.ERROR, "de.garvovio.banking.application", e.getMessage(), e), StatusManager.SHOW);
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}


}
