/*
 * Extends the websocket listener so that a connection closed from the other side is reopened for
 * the bank after ten seconds. A close announced beforehand through setClosedByClient is not
 * reopened.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.DownloadableNotificationsListener;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.util.BLLogger;

import java.util.Set;

/**
 * Implementation of the WssListener extedend by functions used in the eclipse client. 
 */
public class WSSListenerImplEclipse extends WSSListenerImpl {

	private final BankSettings bank;
	private boolean			   closedByClient = false;

	public WSSListenerImplEclipse(BankSettings bank, Set<DownloadableListener> downloadableListeners, DownloadableListener globalListener,
			DownloadableNotificationsListener downloadableNotificationSystemListener,
			BLLogger logger) {
		super(bank, downloadableListeners, globalListener, downloadableNotificationSystemListener, logger);
		this.bank = bank;
	}

	public void setClosedByClient() {
		closedByClient = true;
	}
	
	@Override
	public void closed(int code, String reason) {
		// The flag covers a single close: it is reset here, so the next unexpected close
		// reconnects again.
		if (!closedByClient) {
			if (Bank.getBank(bank) != null) {
				Bank.getBank(bank).closeWss(code, reason);
				
				try {
					// The delay blocks the thread delivering the close callback; an interrupt only
					// ends the wait early.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
				}
				
				Bank.getBank(bank).openWss();
			}
		} else {
			closedByClient = false;
		}
	}
}
