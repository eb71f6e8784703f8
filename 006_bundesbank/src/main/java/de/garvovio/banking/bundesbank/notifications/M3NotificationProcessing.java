/*
 * M3 notification splitter with a fixed German description. The base class writes each message to
 * its own file.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.database.vo.Notification;

public class M3NotificationProcessing extends BundesbankNotificationProcessing {

    public M3NotificationProcessing() {
        super(Notification.Type.M3);
    }

    @Override
    public String getDescription() {
        return "M3-Nachricht; Mitteilung über eine nicht verarbeitbare Datei";
    }
}
