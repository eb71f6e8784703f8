package de.garvovio.banking.awzel;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;

/**
 * 
 * Startup part of the plugin.<br>
 * 
 * This class will check for reports of past months that have not been exported yet.
 *
 */
public final class CheckForAwzelCreationStartup implements IStartup {

    /**
     * Empty constructor required.
     */
    public CheckForAwzelCreationStartup() {
    }
    
    /**
     * Startup method.
     */
    public void earlyStartup() {
        
        // Check if report data edit dialog is to be opened on startup
        checkForNewExportData();
    }
    
    /**
     * Load information from the database and if there are unexported reports of past months open a custom message
     * dialog reminding the user to export them.
     */
    private void checkForNewExportData() {
        
        // When this preference is false, nothing is queried at startup. Ticking the checkbox in
        // RememberDialog is what sets it to false.
        if (!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.REMEMBER_ON_STARTUP)) {
            
            return;
        }

        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTime(new Date());
        
        // A month becomes one integer, year * 12 + month, so months in different years compare by
        // plain integer order.
        int currentMonth = calCurrent.get(Calendar.YEAR) * 12 + calCurrent.get(Calendar.MONTH);
        
        // Only strings of exactly six digits are parsed: four for the year, then two for the
        // month. Any other value is skipped at the match check.
        Pattern monthPattern = Pattern.compile("(\\d{4})(\\d{2})");
        
        boolean hasNewData = false;
        // The loop stops at the first matching month that still has unexported entries, since one
        // is enough to show the reminder.
        for (Iterator<?> iterMonths = AwzelEntry.getMonthsList(Util.getCurrentUser()).iterator(); (!hasNewData && iterMonths.hasNext());) {
            // Get month part of SQL date string
            Matcher mat = monthPattern.matcher((CharSequence) iterMonths.next());
            if (!mat.matches()) {

                continue;
            }
            
            // Convert SQL string to month number 
            int year = Integer.parseInt(mat.group(1));
            int month = Integer.parseInt(mat.group(2));
            
            if ((year * 12 + month) < currentMonth) {
                hasNewData = AwzelEntry.getEntriesForMonth(month, year, Util.getCurrentUser()).where().eq(
                        "exported", Boolean.valueOf(false)).findCount() > 0;
            }
           
        }
        
        // Do not show message if there are no unexported reports of past months
        if (!hasNewData) {
            
            return;
        }
        
        // earlyStartup runs off the UI thread, so the dialog is opened through the display's event
        // queue. asyncExec returns without waiting for it.
        Display.getDefault().asyncExec(() -> {
            
            // Activator could be null according to Eclipse code
            new RememberDialog(Activator.getDefault() == null ? null : Activator.getDefault().getWorkbench()
                .getActiveWorkbenchWindow().getShell()).open();
        });
    }
    
    /** 
     * 
     * Class Definition of the Reminder Dialog, which is a small custom message dialog to remind a user to do these
     * reports.
     *
     */
    private static final class RememberDialog extends MessageDialog {
        
        /** Flag to indicate if this dialog is to be shown in the future. */
        private boolean dontShowMessageInFuture;

        /**
         * Creates the reminder dialog.
         * @param parent The ShellInstance where to set this dialog, may be <code>null</code>
         */
        public RememberDialog(final Shell parent) {
            // The dialog has only an OK button, at index 0, which is also the default button.
            super(
                parent, Messages.getString("CheckForAwzelCreationStartup.title"), null, //$NON-NLS-1$
                Messages.getString("CheckForAwzelCreationStartup.foundReportsToExport"), MessageDialog.INFORMATION, //$NON-NLS-1$
                new String[] {IDialogConstants.OK_LABEL}, 0);
        }

        protected Control createCustomArea(final Composite parent) {
            
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            composite.setLayout(new GridLayout(1, true));
            
            final Button rememberAgainCheckbox = new Button(composite, SWT.CHECK);
            rememberAgainCheckbox.setText(Messages.getString("CheckForAwzelCreationStartup.dontShowInFuture")); //$NON-NLS-1$
            // The checkbox starts unticked, so pressing OK without touching it keeps the reminder
            // switched on.
            rememberAgainCheckbox.setSelection(false);

            rememberAgainCheckbox.addSelectionListener(new SelectionListener() {
                
                public void widgetSelected(SelectionEvent event) {
                    
                    dontShowMessageInFuture = rememberAgainCheckbox.getSelection();
                }
                
                public void widgetDefaultSelected(final SelectionEvent event) {
                    
                    widgetSelected(event);
                }
            });
            
            return composite;
        }
        
        /**
         * The preference is the inverse of the checkbox and is written on the button press, before
         * the dialog closes.
         */
        protected void buttonPressed(final int buttonId) {
            
            Activator.getDefault().getPreferenceStore().setValue(
                PreferenceConstants.REMEMBER_ON_STARTUP, !dontShowMessageInFuture);
            
            super.buttonPressed(buttonId);
        }
    }
}
