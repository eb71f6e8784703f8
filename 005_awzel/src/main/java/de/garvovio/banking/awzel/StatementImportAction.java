/*
 * Action that adds the statement bookings selected in a view as AWZel entries. selectionChanged
 * keeps the current selection, the enabled state and a title with the selection size up to date,
 * and it disables the action for users who may not record AWV data. run() stores each selected
 * CmBooking through a new StatementBookingReportCollectorEclipse. Then it opens an edit wizard for
 * a single import, or shows a summary when more than one booking was imported.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.awzel.gui.ReportDataEditWizard;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.CmBooking;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * The action for importing existing statement bookings to the AWZel.
 * 
 */
public final class StatementImportAction extends Action implements ISelectionChangedListener, IViewActionDelegate {

    private IStructuredSelection currentSelection;
    private Shell shell;
    
    /**
     * Default constructor
     */
    public StatementImportAction() {
    	super();
    }
    
    @Override
    public void run() {
        // Calling without a separate proxy passes this action itself as the IAction.
        this.run(this);
    }

    @Override
    public void run(IAction action) {
        
        // entry is overwritten for each CmBooking, so after the loop it holds the result for the
        // last booking processed.
        AwzelEntry entry = null;
        int numberOfImports = 0;
        
        for (Object o: currentSelection) {
            CmBooking transaction = null;
            if (o instanceof CmBooking) {
                transaction = (CmBooking)o;
            }
            if (transaction != null) {
                // storeStatementBooking is called directly, so the collect flags and conversion
                // checks in handle() do not apply here.
                entry = new StatementBookingReportCollectorEclipse().storeStatementBooking(transaction);
                if (entry != null) {
                	numberOfImports++;
                }
            }
        }
        
        // A null result for the last booking, or a selection with no CmBooking, ends in this error
        // dialog.
        if (entry == null) {
            MessageDialog.openError(shell, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), Messages.getString("PaymentImportAction.failedToImport"));
            return;
        }
        
        if (numberOfImports == 1) {
        	WizardDialog dialog = new WizardDialog(shell, new ReportDataEditWizard(entry));
            int result = dialog.open();
            // Cancelling the wizard removes the entry that was just created, so a single import is
            // kept only after the user confirms its data.
            if (result != Window.OK) {
                AwzelReportContentProvider.deleteAwzelEntry(entry);
            }
        } else if (numberOfImports > 1) {
        	MessageDialog.openInformation(shell, Messages.getString("PaymentImportAction.done"), MessageFormat.format(Messages.getString("PaymentImportAction.importedPayments"), numberOfImports));
        }
        
    }
    
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        this.selectionChanged(this, event.getSelection());
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        
    	// Without permission the action stays disabled, and the selection is not stored.
    	if (!PreferenceUtil.doAllowAWVRecording(Util.getCurrentUser())) {
    		setEnabled(false);
    		return;
    	}
    	
    	// Selections that are not structured leave the earlier selection and enabled state
    	// unchanged.
    	if (selection == null || !(selection instanceof IStructuredSelection)) {
            return;
        }
        
        currentSelection = (IStructuredSelection)selection;
        if (currentSelection.size() == 0) {
            setEnabled(false);
        } else {
        	// The title shows the number of selected elements, for example 3, even though only
        	// CmBooking elements are imported.
        	setText(MessageFormat.format(Messages.getString("StatementImportAction.title"), currentSelection.size()));
            setEnabled(true);
        }
        
        // The state is copied to the delegate's proxy action. When called through
        // selectionChanged(SelectionChangedEvent), that proxy is this action itself.
        action.setText(getText());
        action.setEnabled(isEnabled());
        
    }
    
    @Override
    public void init(IViewPart view) {
        // The view's shell becomes the parent of the error, summary and wizard dialogs opened by
        // run.
        this.shell = view.getSite().getShell();
    }

}
