/*
 * Push-button action that opens the signature view from a notification. run clears the status line
 * and tray entries, opens the view, looks for the next status line entry and then marks DS
 * notifications as checked.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.application.ApplicationWorkbenchAdvisor;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class DSNotificationAction extends Action {

  public DSNotificationAction(final String description) {
    super(GeneralTexts.DEFAULT.DISPLAY, AS_PUSH_BUTTON);
    setDescription(description);
  }

  @Override
  public void run() {
    // Empty texts clear the current status line and tray entries before the view opens.
    Util.writeStatusLineAndAddAction("", null);
    Util.writeSystemTrayAndAddAction("", this, false);
    openDSView();
    Util.findNewStatusLineAndAddAction();
    DownloadableNotificationHandler.getInstance().markDSNotificationsAsChecked();
  }

  private void openDSView() {
    IWorkbench workbench = PlatformUI.getWorkbench();
    // A minimized shell is restored first so the opened view becomes visible.
    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    if (shell != null && shell.getMinimized())
      shell.setMinimized(false);

    try {
      // Switches to the initial window perspective before showing the view. A WorkbenchException
      // is only printed, leaving the window as it is.
      workbench.showPerspective(new ApplicationWorkbenchAdvisor().getInitialWindowPerspectiveId(), workbench.getActiveWorkbenchWindow());
      workbench.getActiveWorkbenchWindow().getActivePage().showView("de.garvovio.banking.ds.DistributedSignatureView");
    } catch (final WorkbenchException e) {
      e.printStackTrace();
    }
  }

}
