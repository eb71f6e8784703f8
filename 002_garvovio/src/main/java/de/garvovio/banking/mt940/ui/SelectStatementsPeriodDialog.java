/*
 * A period dialog for the statement view, keyed by the STATEMENTVIEW_PERIOD preferences in the
 * database-backed store, with the same rule that a negative start means "never saved". The static
 * isActive can run without a dialog instance. It copies the old dialog-settings values (filter
 * flag, fromDay, toDay) into the store and then reports the filter flag. loadDatesFromStorage
 * reads the store when a start exists and otherwise reads the old section directly.
 * saveDatesToStorage writes all three keys, so the stored values take over from then on.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.core.PeriodSelectionDialog;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Shell;

/**
 * Period selection dialog
 * 
 */
public final class SelectStatementsPeriodDialog extends PeriodSelectionDialog
{
    /**
     * Create dialog
     *
     * @param parentShell parent shell
     */
    public SelectStatementsPeriodDialog(Shell parentShell)
    {
        super(parentShell, Messages.getString("SelectStatementsPeriod.title"), //$NON-NLS-1$
              Messages.getString("SelectStatementsPeriod.description")); //$NON-NLS-1$
    }


    /**
     * Fills the dialog from the old section without writing to the store. A section that is
     * missing or does not parse leaves the dialog's current dates unchanged.
     */
    private void migrateFromDialogSettings()
    {
        IDialogSettings dialogSettings = getDialogSettings();
        if (dialogSettings != null)
        {
            try
            {
                int day1 = dialogSettings.getInt("fromDay");
                int day2 = dialogSettings.getInt("toDay");
                setDates(day1, day2);
            }
            catch (NumberFormatException e)
            {
                // Missing or invalid stored values are ignored
            }
        }
    }


    /**
     * Both the instance-side migration and the static isActive read this one old section.
     */
    private static IDialogSettings getDialogSettings()
    {
        final String DIALOG_ID = "SelectStatementsPeriodDialog"; //$NON-NLS-1$
        return Helper.getDialogSettings().getSection(DIALOG_ID);
    }


    /**
     * Is the period filter active; migrates old dialog settings first
     *
     * @return active
     */
    public static boolean isActive()
    {
        EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();

        // Migration happens here only while the start is still negative. After fromDay has been
        // stored successfully, later calls skip it.
        if (store.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_START) < 0)
        {
            IDialogSettings dialogSettings = getDialogSettings();
            if (dialogSettings != null)
            {
                // The old "SELECTED" flag is copied before the day values, so it is carried over
                // even when the day values below fail to parse.
                store.setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_FILTER,
                               dialogSettings.getBoolean("SELECTED"));
                try
                {
                    // If fromDay fails to parse, the start stays negative and this migration
                    // repeats on the next call.
                    store.setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_START, dialogSettings.getInt("fromDay"));
                    store.setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_END, dialogSettings.getInt("toDay"));
                }
                catch (NumberFormatException e)
                {
                    // Missing or invalid stored values are ignored
                }
            }
        }

        // When there is no old section and nothing has been migrated, the result is simply
        // whatever the store holds for the filter key.
        return store.getBoolean(CmPreferenceConstants.STATEMENTVIEW_PERIOD_FILTER);
    }


    public void loadDatesFromStorage()
    {
        EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
        // Uses the same negative-start test as isActive. If isActive has already migrated, this
        // branch reads the migrated days from the store.
        if (store.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_START) < 0)
        {
            migrateFromDialogSettings();
        }
        else
        {
            int day1 = store.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_START);
            int day2 = store.getInt(CmPreferenceConstants.STATEMENTVIEW_PERIOD_END);
            setDates(day1, day2);
        }
    }


    /**
     * Writing a start of zero or more ends all future fallback to the old dialog settings.
     */
    public void saveDatesToStorage(boolean filter, int day1, int day2)
    {
        EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();

        store.setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_FILTER, filter);
        store.setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_START, day1);
        store.setValue(CmPreferenceConstants.STATEMENTVIEW_PERIOD_END, day2);
    }
}
