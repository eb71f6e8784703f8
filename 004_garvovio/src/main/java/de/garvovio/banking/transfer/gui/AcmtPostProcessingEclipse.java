/*
 * Shows account limit rejections in the Eclipse UI. It builds the base processor with the plug-in
 * logger, the default locale and the local encryption instance. When a report is not older than
 * the account's stored limit time, it shows the report's reasons in an error dialog.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.api.AcmtPostProcessingAPI;
import de.garvovio.format.acmt.AccountLimitRejectionInfo;

import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class AcmtPostProcessingEclipse extends AcmtPostProcessingAPI {

	public AcmtPostProcessingEclipse() {
		super(Activator.getBLLogger(),Locale.getDefault(),Util.getLocalEncryptInstance());
	}

	@Override
	protected void furtherB11Processing(final AccountLimitRejectionInfo info, BankSettings bankSettings) {
		//Do only show the error dialog, if we do not have a newer report
		Account account = Account.findAccountByIbanBic(bankSettings, info.getAccount().getIban(),info.getAccount().getBic(), info.getAccount().getCurrencyCode());
		if (account != null) {
			// The dialog shows when the account has no stored limit time, or when the report's
			// time is at or after the stored one. For example, stored 10:00 and report 09:00 gives
			// no dialog; report 10:00 gives one.
			if (account.getIpLimitTime() == null || account.getIpLimitTime().before(info.getLimitTime()) || account.getIpLimitTime().equals(info.getLimitTime())) {
				boolean first = true;
				final StringBuilder sb = new StringBuilder();
				for (String reason : (List<String>) info.getReasons()) {
					// Separates the reasons with a blank line; the first reason gets no leading
					// separator.
					if (!first) sb.append("\n\n");
					sb.append(reason);
					first=false;
				}
				// asyncExec runs the dialog on the SWT UI thread, whichever thread calls this
				// method.
				Display.getDefault().asyncExec(() -> MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"), sb.toString()));
			}
		}
	}

}
