/*
 * Reacts to downloadable notifications for a bank, given either as order types or as BTFs. Each
 * entry is turned into a string and looked up with a fresh StatementDownloadableHelper built from
 * that bank's settings. Each matching entry is added to the returned set and handled: it is
 * logged, stored as a StatementNotification, and, if the preference asks for it, fetched at once
 * by scheduling a job. Entries that match no configured type are left out of the returned set.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.transfer.StatementDownloadableHelper.StatementType;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.core.FetchUtil;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.BtfFormatter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.jobs.Job;

/**
 * <p>
 * {@link DownloadableListener} for statements (STA, Advice, Credit Advice, Camt054, BKA, BKI).
 * </p>
 */
public class StatementDownloadableListener implements DownloadableListener {

    /**
     * Rebuilt at the start of each callback. handleStatement reads it to pick the fetch mode, so
     * it must be set before any entry is handled.
     */
    private StatementDownloadableHelper helper;
    
    /* (non-Javadoc)
     * @see de.garvovio.banking.api.DownloadableListener#downloadableOrderTypes(de.garvovio.banking.database.vo.BankSettings, de.garvovio.ebics.fl, java.util.Collection)
     */
    public Set<OrderType2> downloadableOrderTypes(BankSettings bankSettings, final DateTime2 user, Collection<OrderType2> downloadableOrderTypes) {
        // A new helper picks up the bank configuration as it stands at this call.
        helper = new StatementDownloadableHelper(bankSettings);

        Set<OrderType2> handledOrderTypes = new HashSet<OrderType2>();
        for (OrderType2 downloadableOrderType : downloadableOrderTypes) {
            
            // Order types are matched by their plain value string.
            String fetchType = downloadableOrderType.getValue();
            StatementType statementType = helper.getStatementType(fetchType);
            if (statementType != null) {
                // found supported statement --> handle it
                handledOrderTypes.add(downloadableOrderType);
                handleStatement(statementType, bankSettings, fetchType, user);
            }
        }
        // Only entries that mapped to a statement type are returned; an empty input gives an empty
        // set.
        return handledOrderTypes;
    }

    /* (non-Javadoc)
     * @see de.garvovio.banking.api.DownloadableListener#downloadableBTFs(de.garvovio.banking.database.vo.BankSettings, de.garvovio.ebics.fl, java.util.Collection)
     */
    public Set<ServiceEntry> downloadableBTFs(BankSettings bankSettings, final DateTime2 user, Collection<ServiceEntry> downloadableBTFs) {
        // This mirrors downloadableOrderTypes, but for BTF entries.
        helper = new StatementDownloadableHelper(bankSettings);

        Set<ServiceEntry> handledBTFs = new HashSet<ServiceEntry>();
        for (ServiceEntry downloadableBTF : downloadableBTFs) {

            // BTFs are formatted into a string before matching, so the configured fetch types must
            // use that same formatted text.
            String fetchType = BtfFormatter.format(downloadableBTF);
            StatementType statementType = helper.getStatementType(fetchType);
            if (statementType != null) {
                // found supported statement --> handle it
                handledBTFs.add(downloadableBTF);
                handleStatement(statementType, bankSettings, fetchType, user);
            }
        }
        return handledBTFs;
    }

    /**
     * <p>
     * Handle found statement notification.
     * </p>
     * 
     * @param statementType statement type
     * @param bankSettings bank settings
     * @param fetchType fetch type
     * @param user EBICS user
     */
    private void handleStatement(StatementType statementType, final BankSettings bankSettings, final String fetchType, final DateTime2 user) {

        // The preference is read for each notification, so a change takes effect on the next entry
        // handled.
        boolean fetchStaAutomatically = Helper.getPreferenceStore().getBoolean(
                        CmPreferenceConstants.FETCH_STATEMENT_WHEN_NOTIFIED);

        // write parsable log
        String logMessage = fetchStaAutomatically ?
                        "Store statement notification and fetch automatically." : //$NON-NLS-1$
                            "Store statement notification without automatic fetch."; //$NON-NLS-1$
        // The log entry is written before the notification is stored, and its text says whether an
        // automatic fetch will follow.
        WSSListenerImpl.logDownloadable(Helper.getBLLogger(), bankSettings, user, fetchType, logMessage);

        // store notification
        StatementNotification staNotification = new StatementNotification(
                        statementType, bankSettings, fetchType, user);
        // The notification is stored whether or not automatic fetch is on. When auto-fetch is on,
        // the job from FetchUtil is built with the fetch mode configured for this statement type.
        DownloadableNotificationHandler.getInstance().add(staNotification);

        // fetch statements if requested
        if (fetchStaAutomatically) {
            ((Job) FetchUtil.getFetchJob(bankSettings, fetchType, helper.getFetchMode(statementType))).schedule();
        }
    }

}
