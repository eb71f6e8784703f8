/*
 * Reacts to newly received notifications by putting text and actions into the status line and the
 * system tray. When DS notifications exist they take the status line, while downloadable
 * notifications still get their own tray entry.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.api.DownloadableNotificationsListener;
import de.garvovio.banking.ds.DSNotificationAction;

import java.util.List;

/**
 * Shows received downloadable and DS notifications in the status line
 * and the system tray.
 */
public class DownloadableNotificationsListenerImpl implements DownloadableNotificationsListener {

  @Override
  public void notificationsReceived() {
    final List<?> newDSNotifications = DownloadableNotificationHandler.getInstance().getNewDSNotifications();
    final List<DownloadableNotification> newDownloadableNotifications = DownloadableNotificationHandler.getInstance().getNewDownloadableNotifications();

    DownloadableNotificationAction action = null;
    String txt = "";
    // The downloadable action is made only when the list is non-empty, with a message that carries
    // the count.
    if (newDownloadableNotifications.size() > 0) {
      txt = BankingApiMessages.getString("DownloadableNotifications.message", Integer.valueOf(newDownloadableNotifications.size()));
      action = new DownloadableNotificationAction(txt);
    }

    // DS
    if (newDSNotifications.size() > 0) {
      String dsTxt = BankingApiMessages.getString("DownloadableDialog.ds.title");
      DSNotificationAction dsAction = new DSNotificationAction(dsTxt);
      Util.writeStatusLineAndAddAction(dsTxt, dsAction);
      Util.writeSystemTrayAndAddAction(dsTxt, dsAction, true);
    } else {
      if (action != null) {
        Util.writeStatusLineAndAddAction(txt, action);
      }
    }

    // Runs whenever new downloadable notifications exist, whether or not there are DS
    // notifications.
    if (action != null) {
      Util.writeSystemTrayAndAddAction(txt, action, true);
    }
  }

}
