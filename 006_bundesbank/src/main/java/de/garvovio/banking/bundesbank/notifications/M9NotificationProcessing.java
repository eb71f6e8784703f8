/*
 * M9 notification splitter with a fixed German description. The base class writes each message to
 * its own file.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.database.vo.Notification;

public class M9NotificationProcessing extends BundesbankNotificationProcessing {

    public M9NotificationProcessing() {
        super(Notification.Type.M9);
    }

    @Override
    public String getDescription() {
        return "M9-Nachricht; Mitteilung über verarbeitete Zahlungen und ausgelieferte Dateien";
    }
}
