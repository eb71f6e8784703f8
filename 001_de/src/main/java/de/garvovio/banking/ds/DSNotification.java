/*
 * Notification about a bank's downloadable orders: display opens an information dialog in the
 * active workbench window naming the bank, the overview text is built from the transfer type, and
 * isDSNotification marks it for DS handling.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.DateTime2;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class DSNotification extends DownloadableNotification {

	/**
	 * Passes the bank settings, data and check time straight to the base notification.
	 */
	public DSNotification(BankSettings bankSettings, String data1,
			DateTime2 checkDate) {
		super(bankSettings, data1, checkDate);
	}

	@Override
	public void display(final Locale loc) {
        MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
        		BankingApiMessages.getString(loc, "DownloadableDialog.ds.title"),
        		MessageFormat.format(BankingApiMessages.getString(loc, "DownloadableDialog.ds.message"), getBank().getDisplayName()));
	}

	@Override
	public String getDescriptionForOverview(final Locale loc) {
        return MessageFormat.format(BankingApiMessages.getString(loc, "DownloadableDialog.ds.overviewDescription"), getTransferType());
    }

	@Override
	public boolean isDSNotification() {
		return true;
	}
	
	
}
