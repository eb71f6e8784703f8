package de.garvovio.banking.api;

/**
 * Told when new downloadable notifications arrived over the WebSocket connection of a bank; the
 * new notifications are held by {@link DownloadableNotificationHandler}.
 */
public interface DownloadableNotificationsListener {

    void notificationsReceived();
}
