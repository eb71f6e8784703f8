package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;

import java.util.Date;

/**
 * Told when the WebSocket connection of a bank was opened or closed (or failed to).
 */
public interface WSSConnectListener {

    void connected(BankSettings settings, Date webSocketConnectionDate);

    void connectFailed(BankSettings settings, Date date);

    void disconnected(BankSettings settings, Date date);

    void disconnectFailed(BankSettings settings, Date date);
}
