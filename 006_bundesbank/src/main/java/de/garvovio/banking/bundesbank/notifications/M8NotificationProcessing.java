/*
 * M8 notification splitter with a fixed German description. The base class writes each message to
 * its own file.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.database.vo.Notification;

public class M8NotificationProcessing extends BundesbankNotificationProcessing {

    public M8NotificationProcessing() {
        super(Notification.Type.M8);
    }

    @Override
    public String getDescription() {
        return "M8-Nachricht; Mitteilung über nicht verarbeitbare Datensätze";
    }
}
