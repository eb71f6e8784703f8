/*
 * Removes signed and rejected DS order details older than the ages set in the preference store,
 * each kind only when its clean flag is on. findDataToDelete queries the candidates and records
 * their counts; doCleanup runs that query first if it has not happened since the last cleanup,
 * deletes the candidates in one database transaction and resets the flag so the next run queries
 * afresh.
 */
package de.garvovio.banking.ds.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.util.IProgressMonitorWrapper;

import io.ebean.Transaction;

import java.util.Calendar;
import java.util.List;

/**
 * Cleans up the DS history.
 */
public class DsCleanUp
{
    /**
     * Counts are taken when candidates are found, not after deletion, and keep their last values
     * when a kind is switched off.
     */
    private int signedDeleted = 0;
    private int rejectedDeleted = 0;

    private List<DsOrderDetails> signedToDelete, rejectedToDelete;
    private boolean findDataWasCalled = false;

    public static void delete(DsOrderDetails dsOrderDetails)
    {
        // The workspace data file goes first, while the record still points to it; the file system
        // removal lies outside the database transaction.
        if (dsOrderDetails.getDataFile() != null)
        {
            WorkspaceFileSystem.delete(dsOrderDetails.getDataFile());
        }
        DsOrderDetails.delete(dsOrderDetails);
    }

    public void findDataToDelete(DatabasePreferenceStore store)
    {
        findDataWasCalled = true;
        if (store.getBoolean(PreferenceConstants.DS_CLEAN_SIGNED))
        {
            int unit = store.getInt(PreferenceConstants.DS_CLEAN_SIGNED_UNIT);
            // The cutoff lies the configured age back from now in the configured unit, as computed
            // by Util.computeFromNow; findByAge selects the records of this type against that
            // cutoff.
            Calendar calendar = Util.computeFromNow(store.getInt(PreferenceConstants.DS_CLEAN_SIGNED_AGE), unit);
            signedToDelete = DsOrderDetails.findByAge(calendar.getTime(), DsOrderDetails.Type.SIGNED);
            signedDeleted = signedToDelete.size();
        }
        if (store.getBoolean(PreferenceConstants.DS_CLEAN_REJECTED))
        {
            int unit = store.getInt(PreferenceConstants.DS_CLEAN_REJECTED_UNIT);
            Calendar calendar = Util.computeFromNow(store.getInt(PreferenceConstants.DS_CLEAN_REJECTED_AGE), unit);
            rejectedToDelete = DsOrderDetails.findByAge(calendar.getTime(), DsOrderDetails.Type.REJECTED);
            rejectedDeleted = rejectedToDelete.size();
        }
    }

    public boolean doCleanup(DatabasePreferenceStore store, IProgressMonitorWrapper monitor)
    {
        if (!findDataWasCalled)
        {
            findDataToDelete(store);
        }
        try (Transaction tx = DB.beginTransaction())
        {
            if (store.getBoolean(PreferenceConstants.DS_CLEAN_SIGNED))
            {
                for (DsOrderDetails dsd : signedToDelete)
                {
                    delete(dsd);
                }
            }
            if (store.getBoolean(PreferenceConstants.DS_CLEAN_REJECTED))
            {
                for (DsOrderDetails dsd : rejectedToDelete)
                {
                    delete(dsd);
                }
            }
            tx.commit();
        }

        findDataWasCalled = false;
        return true;
    }

    public int getSignedDeleted()
    {
        return signedDeleted;
    }

    public int getRejectedDeleted()
    {
        return rejectedDeleted;
    }
}
