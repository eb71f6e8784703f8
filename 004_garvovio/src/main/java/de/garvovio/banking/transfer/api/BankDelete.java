/*
 * Supports deleting a bank. The two check methods build localized messages about stored sent,
 * fetched and notification files, and deleteBank removes the bank's records and workspace files
 * while reporting progress. The check methods return null when none of the three kinds has any
 * records, so a null result means there is nothing to warn about.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankDeleteNotifier;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DirectoryScanner;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationSetting;
import de.garvovio.banking.database.vo.ProtocolSetting;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SendFilter;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.transfer.gui.Messages;
import de.garvovio.util.IProgressMonitorWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BankDelete implements BankDeleteNotifier {

    @Override
    public String[] checkDataToBeDeleted(BankSettings bank, Locale locale) {
        int sentFiles = Send.countByBank(bank);
        ArrayList<String> dataToBeDeleted = new ArrayList<>();
        if(sentFiles > 0) {
            dataToBeDeleted.add(MessageFormat.format(Messages.getString(locale, "BankDelete.sentFiles"), sentFiles)); //$NON-NLS-1$
        }
        int fetchedFiles = Fetch.countByBank(bank);
        if(fetchedFiles > 0) {
            dataToBeDeleted.add(MessageFormat.format(Messages.getString(locale, "BankDelete.fetchedFiles"), fetchedFiles)); //$NON-NLS-1$
        }
        int notificationFiles = Notification.countByBank(bank);
        if(notificationFiles > 0) {
            dataToBeDeleted.add(MessageFormat.format(Messages.getString(locale, "BankDelete.notificationFiles"), notificationFiles)); //$NON-NLS-1$
        }
        // An empty result is returned as null, not as an empty array.
        if(dataToBeDeleted.isEmpty()) {
            return null;
        }
        return dataToBeDeleted.toArray(new String[dataToBeDeleted.size()]);
    }

    @Override
    public String[] checkDataToBeDeleted(BankSettings[] bank, Locale locale) {
        int sentFiles = 0, fetchedFiles = 0, notificationFiles = 0;
        for(int i = 0; i < bank.length; i++) {
            sentFiles += Send.countByBank(bank[i]);
            fetchedFiles += Fetch.countByBank(bank[i]);
            notificationFiles += Notification.countByBank(bank[i]);
        }
        ArrayList<String> dataToBeDeleted = new ArrayList<>();
        if(sentFiles > 0) {
            dataToBeDeleted.add(MessageFormat.format(Messages.getString(locale, "BankDelete.sentFiles"), sentFiles)); //$NON-NLS-1$
        }
        if(fetchedFiles > 0) {
            dataToBeDeleted.add(MessageFormat.format(Messages.getString(locale, "BankDelete.fetchedFiles"), fetchedFiles)); //$NON-NLS-1$
        }
        if(notificationFiles > 0) {
            dataToBeDeleted.add(MessageFormat.format(Messages.getString(locale, "BankDelete.notificationFiles"), notificationFiles)); //$NON-NLS-1$
        }
        if(dataToBeDeleted.isEmpty()) {
            return null;
        }
        return dataToBeDeleted.toArray(new String[dataToBeDeleted.size()]);
    }

    @Override
    public void deleteBank(BankSettings bank, IProgressMonitorWrapper monitor) {
        // Seven units are announced, matching six worked(1) steps plus the final done().
        monitor.beginTask("", 7);   //$NON-NLS-1$
        // Fetched, notification and sent data are removed through their handlers before the
        // per-bank settings tables are cleared.
        FetchDeleteHandler.delete(bank);
        monitor.worked(1);
        NotificationDeleteHandler.delete(bank);
        monitor.worked(1);
        SendOrderHandler.delete(bank);
        monitor.worked(1);
        ProtocolSetting.deleteByBank(bank);
        monitor.worked(1);
        SendFilter.deleteByBank(bank);
        monitor.worked(1);
        DirectoryScanner.deleteByBank(bank);
        monitor.worked(1);
        NotificationSetting.deleteByBank(bank);
        monitor.done();
        // The workspace files of the three data prefixes are deleted after done(), so these steps
        // report no progress.
        WorkspaceFile.deleteByBankAndType(WorkspaceFile.Prefix.DATA_FETCHED, bank);
        WorkspaceFile.deleteByBankAndType(WorkspaceFile.Prefix.DATA_SENT, bank);
        WorkspaceFile.deleteByBankAndType(WorkspaceFile.Prefix.NOTIFICATIONS, bank);
    }
}
