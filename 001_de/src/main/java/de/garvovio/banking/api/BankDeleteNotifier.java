package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.util.IProgressMonitorWrapper;

import java.util.Locale;

/**
 * Contributed by the plug-ins (extension point bankDelete): tells what data of theirs hangs on a
 * bank access and deletes it with the bank access.
 */
public interface BankDeleteNotifier {

    /**
     * @return the lines describing the data that would be deleted with the bank, or null if none
     */
    String[] checkDataToBeDeleted(BankSettings bank, Locale locale);

    /**
     * @return the lines describing the data that would be deleted with the banks, or null if none
     */
    String[] checkDataToBeDeleted(BankSettings[] banks, Locale locale);

    /**
     * Deletes the data of this plug-in that belongs to the bank; runs inside the transaction that
     * deletes the bank.
     */
    void deleteBank(BankSettings bank, IProgressMonitorWrapper monitor);
}
