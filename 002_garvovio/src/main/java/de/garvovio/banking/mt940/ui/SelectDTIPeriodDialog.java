/*
 * A period dialog for the DTI view that keeps its day range and filter flag in the database-backed
 * preference store under the DTIVIEW_PERIOD keys. A negative stored start counts as "never saved".
 * In that case loading falls back to the old "SelectDtiPeriodDialog" dialog-settings section.
 * Saving writes all three keys, so once a start of zero or more has been saved, later loads read
 * only the store.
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
 * Dialog for selecting a period
 * 
 */ 
public final class SelectDTIPeriodDialog extends PeriodSelectionDialog
{
    /**
     * Initialize dialog
     * 
     * @param parentShell parent
     */
    public SelectDTIPeriodDialog(Shell parentShell)
    {
        super(parentShell, Messages.getString("SelectDtiPeriodDialog.title"), //$NON-NLS-1$ 
              Messages.getString("SelectDtiPeriodDialog.description")); //$NON-NLS-1$ 
    }


    /**
     * Only sets the dates on the dialog and writes nothing to the store, so this fallback runs
     * again on every load until saveDatesToStorage is called.
     */
    private void migrateFromDialogSettings()
    {
        final String DTI_ID = "SelectDtiPeriodDialog"; //$NON-NLS-1$
        IDialogSettings dialogSettings = Helper.getDialogSettings().getSection(
                DTI_ID);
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
    
    
    public void loadDatesFromStorage()
    {
        EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
        // A negative start is the marker for "not yet stored". For example, a start of -1 triggers
        // migration, while a start of 0 loads the range 0 to end.
        if (store.getInt(CmPreferenceConstants.DTIVIEW_PERIOD_START) < 0)
        {
            migrateFromDialogSettings();
        }
        else
        {
            int day1 = store.getInt(CmPreferenceConstants.DTIVIEW_PERIOD_START);
            int day2 = store.getInt(CmPreferenceConstants.DTIVIEW_PERIOD_END);
            setDates(day1, day2);
        }
    }
    
    
    /**
     * The caller supplies the filter flag even though loading ignores it, because other code reads
     * DTIVIEW_PERIOD_FILTER.
     */
    public void saveDatesToStorage(boolean filter, int day1, int day2)
    {
        EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
        store.setValue(CmPreferenceConstants.DTIVIEW_PERIOD_FILTER, filter);
        store.setValue(CmPreferenceConstants.DTIVIEW_PERIOD_START, day1);
        store.setValue(CmPreferenceConstants.DTIVIEW_PERIOD_END, day2);        
    }
}
