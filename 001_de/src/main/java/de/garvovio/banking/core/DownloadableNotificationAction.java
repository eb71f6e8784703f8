/*
 * Opens the dialog listing new downloadable notifications, then rewrites the status line and
 * system tray from the list as it stands after the dialog's open call returns. The static dialog
 * field is set only for the duration of that call, so the static refresh method forwards to a
 * dialog only while one is shown.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.api.DownloadableNotificationHandler;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class DownloadableNotificationAction extends Action {

  private static DownloadableNotificationTable dialogWithTable = null;

  protected DownloadableNotificationAction(final String message) {
    super(GeneralTexts.DEFAULT.DISPLAY, IAction.AS_PUSH_BUTTON);
    setDescription(message);
  }

  // -----------------------------------------------------------------------------------

  @Override
  public void run() {
    final List<DownloadableNotification> list = DownloadableNotificationHandler.getInstance().getNewDownloadableNotifications();
    dialogWithTable = new DownloadableNotificationTable(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), list);
    dialogWithTable.open();
    // Clearing the field once open returns makes refresh do nothing when no dialog is shown.
    dialogWithTable = null;

    // The list is fetched again because pressing OK in the dialog passes every notification marked
    // as read to removeTransferType, which can shrink it.
    final List<DownloadableNotification> refreshedList = DownloadableNotificationHandler.getInstance().getNewDownloadableNotifications();
    if (refreshedList.size() > 0) {
      final String message = BankingApiMessages.getString("DownloadableNotifications.message", Integer.valueOf(refreshedList.size()));
      setDescription(message);
      Util.writeStatusLineAndAddAction(message, this);
      Util.writeSystemTrayAndAddAction(message, this, false);
    } else {
      // With nothing new left, the status line text and action are cleared, the tray text is
      // emptied, and then Util.findNewStatusLineAndAddAction is called.
      Util.writeStatusLineAndAddAction("", null);
      Util.writeSystemTrayAndAddAction("", this, false);
      Util.findNewStatusLineAndAddAction();
    }
  }

  // -----------------------------------------------------------------------------------

  static public void refresh() {
    if (dialogWithTable != null) {
      // asyncExec queues the refresh on the UI thread, so callers on other threads never touch the
      // table widgets directly.
      Display.getDefault().asyncExec(() -> dialogWithTable.refresh());
    }
  }
}
