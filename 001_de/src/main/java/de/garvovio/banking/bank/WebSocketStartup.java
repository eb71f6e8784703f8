/*
 * Opens the bank's web sockets during workbench early startup.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.core.Bank;

import org.eclipse.ui.IStartup;

public class WebSocketStartup implements IStartup {
	@Override
	public void earlyStartup() {
		Bank.openWebSockets();
	}
}
