/*
 * Reports and removes a bank's DS data: the check methods count DsOrderDetails for one or more
 * banks and turn the total into at most one warning text, and deleteBank removes order details,
 * open orders, DS workspace files and protocol settings for the bank.
 */
package de.garvovio.banking.ds.api;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankDeleteNotifier;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.ProtocolSetting;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.util.IProgressMonitorWrapper;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Notifier to delete a bank including all DS data.
 */
public final class BankDelete implements BankDeleteNotifier
{

    @Override
    public String[] checkDataToBeDeleted(BankSettings bank, Locale locale)
    {
        return getMessage(count(bank), locale);
    }

    @Override
    public String[] checkDataToBeDeleted(BankSettings[] banks, Locale locale)
    {
        int sum = 0;
        for (BankSettings bank : banks)
        {
            sum += count(bank);
        }
        // The counts of all banks are summed into one message, e.g. 3 and 0 give a single text
        // with 3.
        return getMessage(sum, locale);
    }

    private int count(BankSettings bank)
    {
        return DsOrderDetails.findCountByBank(bank);
    }

    private String[] getMessage(int count, Locale locale)
    {
        // No history means null rather than an empty array, so no warning line is produced.
        if (count == 0)
        {
            return null;
        }
        else
        {
            return new String[] { MessageFormat.format(Messages.getString(locale, "BankDelete.dsHistory"), count) };
        }
    }

    @Override
    public void deleteBank(BankSettings bank, IProgressMonitorWrapper monitor)
    {
        DsOrderDetails.deleteByBank(bank);
        DsOpenOrder.deleteByBank(bank);
        WorkspaceFile.deleteByBankAndType(WorkspaceFile.Prefix.DS, bank);
        ProtocolSetting.deleteByBank(bank);
    }

}
