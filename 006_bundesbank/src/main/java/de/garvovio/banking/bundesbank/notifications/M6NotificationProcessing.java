/*
 * M6 notification splitter. The base class keeps all messages of one logical file together in a
 * single file.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.database.vo.Notification;

public class M6NotificationProcessing extends BundesbankNotificationProcessing {

    public M6NotificationProcessing() {
        super(Notification.Type.M6);
    }

    @Override
    public String getDescription() {
        return "M6-Nachricht; Freie Textnachricht";
    }
}
