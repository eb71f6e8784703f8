/*
 * M7 notification splitter with a fixed German description. The base class writes each message to
 * its own file.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.database.vo.Notification;

public class M7NotificationProcessing extends BundesbankNotificationProcessing {

    public M7NotificationProcessing() {
        super(Notification.Type.M7);
    }

    @Override
    public String getDescription() {
        return "M7-Nachricht; Mitteilung über nicht ausgeführte bzw. annullierte Zahlungen";
    }
}
