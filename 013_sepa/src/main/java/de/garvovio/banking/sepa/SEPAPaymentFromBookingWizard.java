/*
 * Wizard that shows either the payment-from-booking page or a no-permission page, depending on the
 * current user's right to record payments. The check runs once in the constructor, and exactly one
 * page is added. Finishing does no work of its own.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard to create a payment from a given booking.
 */
public class SEPAPaymentFromBookingWizard extends Wizard implements INewWizard {

    /**
     * Null when the user may not record payments, because only the NoPermissionPage is added in
     * that case.
     */
    private final SEPAPaymentFromBookingPage paymentFromBookingPage;

    /**
     * Creates a new object.
     * 
     * @param aBooking
     *            the booking the payment will be created for
     */
    public SEPAPaymentFromBookingWizard(final CmBooking aBooking) {
        // The permission check happens only at construction, so a wizard created earlier keeps its
        // page even if the permission changes later.
        if (PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
            paymentFromBookingPage = new SEPAPaymentFromBookingPage(aBooking);
            addPage(paymentFromBookingPage);
        } else {
            paymentFromBookingPage = null;
            addPage(new NoPermissionPage(Messages.getString("PaymentWizard.recordingNotPossible")));
        }
    }

    @Override
    public void createPageControls(final Composite aPageContainer) {
        super.createPageControls(aPageContainer);
        // The window title is set after the page controls are built by the superclass.
        setWindowTitle(Messages.getString("PaymentFromBookingWizard.title")); //$NON-NLS-1$
    }

    @Override
    public void init(final IWorkbench aWorkbench, final IStructuredSelection aSelection) {
        // nothing to do
    }

    @Override
    public boolean performFinish() {
        // Always allows the dialog to close and performs no further work here.
        return true;
    }
}
