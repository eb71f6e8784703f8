/*
 * Opens a SEPAPaymentFromBookingWizard for the single booking that is currently selected.
 * Selection events remember the one CmBooking in the selection and enable the action only when
 * there is exactly one. The Action run() and the delegate run(IAction) both open the same dialog
 * on the shell obtained in init.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.CmBooking;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action class to create a payment from a given booking.
 */
public class SEPAPaymentFromBookingAction extends Action implements ISelectionChangedListener, IViewActionDelegate {

    /**
     * Set in init, and used as the parent shell of the wizard dialog.
     */
    private Shell shell;
    private CmBooking booking;

    /** Creates a new object. */
    public SEPAPaymentFromBookingAction() {
        // nothing to do
    }

    @Override
    public void run() {
        // Delegates to the view-action entry point so that both ways of running share one code
        // path.
        run(this);
    }

    @Override
    public void run(final IAction aAction) {
        final Wizard wizard = new SEPAPaymentFromBookingWizard(booking);
        wizard.setForcePreviousAndNextButtons(true);
        final WizardDialog dialog = new WizardDialog(shell, wizard);
        dialog.open();
    }

    @Override
    public void selectionChanged(final SelectionChangedEvent aEvent) {
        selectionChanged(null, aEvent.getSelection());
    }

    @Override
    public void selectionChanged(final IAction aAction, final ISelection aSelection) {
        // A selection that is not structured leaves the current booking and enabled state as they
        // are.
        if (aSelection != null && aSelection instanceof IStructuredSelection) {
            final IStructuredSelection selection = (IStructuredSelection) aSelection;
            booking = null;
            for (final Iterator<?> iter = selection.iterator(); iter.hasNext();) {
                final Object element = iter.next();
                if (element instanceof CmBooking) {
                    // A second booking ends the scan with no booking, so the action is disabled.
                    // For example, booking, note, booking gives null, while note, booking gives
                    // that booking.
                    if (booking != null) {
                        booking = null;
                        break;
                    }
                    booking = (CmBooking) element;
                }
            }
            setEnabled(booking != null);
        }
    }

    @Override
    public void init(final IViewPart aViewPart) {
        // The view's site shell becomes the parent for dialogs opened later by run.
        shell = aViewPart.getSite().getShell();
    }
}
