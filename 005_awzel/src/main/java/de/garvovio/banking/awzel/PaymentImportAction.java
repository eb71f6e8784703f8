/*
 * Turns signed payments selected in a banking view into report entries and lets the user edit or
 * confirm the result. The selectionChanged methods store the current selection and enable the
 * action only when recording is allowed for the current user and at least one selected object
 * qualifies. The run methods then walk that stored selection and hand each signed payment to a new
 * PaymentReportCollectorEclipse. The run methods rely on selectionChanged having set
 * currentSelection, and on init for the shell that parents every dialog.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.awzel.gui.ReportDataEditWizard;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.SignedPayments;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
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
 * PaymentImportAction is a class to create a report for payments from banking.
 */
public final class PaymentImportAction extends Action implements ISelectionChangedListener, IViewActionDelegate {

    /** ShellInstance for eclipse user interface. */
    private Shell shell;

    /** Current selection in banking view. */
    private IStructuredSelection currentSelection;

    /**
     * Empty contructor required.
     */
    public PaymentImportAction() {
    }

    /**
     * Run action.
     */
    public void run() {
        
        // Passes itself as the IAction, so the plain Action path and the view delegate path share
        // one body.
        this.run(this);
    }

    /**
     * Run action.
     * 
     * @param action IAction
     */
    public void run(final IAction action) {
        // Walks the selection saved by the last accepted selectionChanged call; objects that are
        // not SignedPayment are skipped.
        Iterator<?> it = currentSelection.iterator();

        // entry holds only the result of the last store, so it is null whenever the last payment
        // stored nothing, even if earlier ones were counted.
        AwzelEntry entry = null;
        int count = 0;
        try {
            while (it.hasNext()) {
                Object obj = it.next();

                if (obj instanceof SignedPayment) {
                    SignedPayment signedPmnt = (SignedPayment) obj;

                    // The payment is rebuilt from the signed payment and linked back to it, so the
                    // collector's getSignedPayment can return it.
                    Payment payment = SignedPayments.getPayment(signedPmnt);
                    payment.setSignedPayment(signedPmnt);

                    PaymentReportCollectorEclipse collector = new PaymentReportCollectorEclipse();
                    // storePayment is called directly rather than handle, so the preference checks
                    // inside handle do not apply to this manual import.
                    entry = (AwzelEntry) collector.storePayment(payment);

                    if (entry != null) {
                        ++count;
                    }
                }
            }
        } catch (PaymentException pe) {
            
            // The first PaymentException ends the whole loop; entries stored before it stay in the
            // database and no summary is shown.
            MessageDialog.openError(
                shell, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
                MessageFormat.format(Messages.getString("ReportDataOverview.error.loadPaymentsFailed"), pe.getLocalizedMessage())); //$NON-NLS-1$
            
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, //$NON-NLS-1$
                "Failed to load payment information!", pe)); //$NON-NLS-1$
            
            return;
        }

        if (entry != null) {

            // A single import opens the edit wizard; with a non-null entry, count is at least 1,
            // so the else branch covers two or more.
            if (count == 1) {

                int result = new WizardDialog(shell, new ReportDataEditWizard(entry)).open();
                if (result != Window.OK) {

                    // A cancelled wizard removes the freshly stored entry, so no unedited report
                    // is kept.
                    AwzelReportContentProvider.deleteAwzelEntry(entry);
                }
            } else {

                MessageDialog.openInformation(shell, Messages.getString("PaymentImportAction.done"), MessageFormat.format( //$NON-NLS-1$
                    Messages.getString("PaymentImportAction.importedPayments"), Integer.valueOf(count))); //$NON-NLS-1$
            }
        } else {
            
            MessageDialog.openError(
                shell, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
                Messages.getString("PaymentImportAction.failedToImport")); //$NON-NLS-1$
        }
    }

    /**
     * Action changed.
     * 
     * @param event SelectionChangedEvent
     */
    public void selectionChanged(final SelectionChangedEvent event) {
        
        // Passes a null action, so only this Action's own text and enabled state are updated.
        this.selectionChanged(null, event.getSelection());
    }

    /**
     * Action changed.
     * 
     * @param action The action representing the menu item in Eclipse
     * @param selection The current selection in the UI
     */
    public void selectionChanged(final IAction action, final ISelection selection) {
        
        // Returns before saving the selection, so run would still see the previous one.
        if (!PreferenceUtil.doAllowAWVRecording(Util.getCurrentUser())) {

            this.setEnabled(false);
            
            return;
        }

        // Non-structured or null selections leave both the state and the saved selection
        // unchanged.
        if (selection != null && selection instanceof IStructuredSelection) {
            
            boolean hasValidObject = false;
            boolean hasMoreThanOneValidObjects = false;
            
            this.currentSelection = (IStructuredSelection) selection;
            
            for (Object obj : currentSelection) {
                
                // Found invalid object, next object
                if (!(obj instanceof SignedPayment)
                        || (!Util.importSalaries() && ((SignedPayment) obj).isSalaryPayment())) {
                    
                    // Salary payments count only when salary import is switched on.
                    continue;
                }
                
                // Found second valid object, no need to look further
                if (hasValidObject) {
                    
                    hasMoreThanOneValidObjects = true;
                    
                    // Stops at the second valid object, since the label only tells one from
                    // several.
                    break;
                } else {
                    
                    hasValidObject = true;
                }
            }
            
            if (!hasValidObject) {

                this.setEnabled(false);
            } else {
            
                // The message receives 1 or 2, never the real number of valid objects.
                this.setText(MessageFormat.format(BankingApiMessages.getString(
                    "GeneralMessages.createAWVFromPayment"), Integer.valueOf(hasMoreThanOneValidObjects ? 2 : 1))); //$NON-NLS-1$
                
                this.setEnabled(true);
            }
            
            // When called by the view delegate, its menu item copies this Action's text and
            // enabled state.
            if (action != null) {
                
                action.setText(this.getText());
                action.setEnabled(this.isEnabled());
            }
        }
    }

    /**
     * IViewActionDelegate#init(IViewPart view).
     *
     */
    public void init(final IViewPart view) {
        // This shell parents every error, information and wizard dialog opened by run.
        this.shell = view.getSite().getShell();
    }
}
