/*
 * Post-processes a finished download by handing the fetched file to its bank. HPD contents are
 * stored with setHPD, HTD contents are parsed for the bank's user, and other order types are
 * ignored. Each input stream is closed in finally, and exceptions go to the caller.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.transfer.api.Processing;

import java.io.InputStream;

/**
 * Implementation for special post-download stuff. This class is called after downloading an HPD or 
 * an HTD
 * 
 *
 */
public class BankHandler implements Processing {

	@Override
	public void doPostProcessing(Fetch fetch) throws Exception {		
		Bank bank = Bank.getBank(fetch.getBank());
		String orderType = fetch.getOrderType();
		// The order type is compared case-sensitively, so "hpd" is not handled.
		if (orderType.equals("HPD")) {
			InputStream in = null;
			try {
				in = Util.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
				bank.setHPD(in);
			} finally {
				Util.closeStream(in);
			}
		} else if (orderType.equals("HTD")) {
			InputStream in = null;
			try {
				in = Util.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
				new HTDContentHandler().handleHtdFromInputStream(bank.getBankUser(), in);
			} finally {
				Util.closeStream(in);
			}
		}
	}
}
