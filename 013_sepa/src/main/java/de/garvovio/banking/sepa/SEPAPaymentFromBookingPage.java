/*
 * Wizard page that lets the user choose a folder for a payment created from a booking. It starts
 * out incomplete. When its controls are created, it registers a wizard node that wraps a
 * SEPACreditPaymentWizard built with this page. The inner WizardNode class only exposes that
 * already-created wizard to the wizard-selection mechanism of the superclass.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentFromBookingPage;
import de.garvovio.banking.payments.core.PaymentWizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for the SEPA credit payment.
 */
public class SEPAPaymentFromBookingPage extends PaymentFromBookingPage {

    /**
     * Creates a new object.
     * 
     * @param aBooking
     *            the booking that is used in the wizard
     */
    public SEPAPaymentFromBookingPage(final CmBooking aBooking) {
        super("SEPAPaymentFromBookingPage", aBooking); //$NON-NLS-1$
        // The page starts out incomplete, so the wizard cannot finish until it becomes complete.
        setPageComplete(false);
        setTitle(Messages.getString("SEPAPaymentFromBookingPage.title")); //$NON-NLS-1$
        setDescription(Messages.getString("SEPAPaymentFromBookingPage.description")); //$NON-NLS-1$
    }

    @Override
    public void createControl(final Composite aParent) {
        final Composite main = new Composite(aParent, SWT.NONE);
        setControl(main);
        main.setLayout(new GridLayout(2, false));
        final Label folderLabel = new Label(main, SWT.NONE);
        folderLabel.setText(BankingApiMessages.getString("GeneralMessages.folder"));
        createFolderCombo(main);
        // The credit payment wizard is created eagerly and gets this page, so the node returned to
        // the superclass already holds a ready wizard.
        setSelectedNode(new WizardNode(new SEPACreditPaymentWizard(this)));
    }

    private class WizardNode implements IWizardNode {
        private PaymentWizard<SEPAPayment> paymentWizard;

        /**
         * Creates a new object.
         * 
         * @param aWizard
         *            used wizard
         */
        public WizardNode(final PaymentWizard<SEPAPayment> aWizard) {
            this.paymentWizard = aWizard;
        }

        @Override
        public void dispose() {
            // nothing to do
        }

        @Override
        public Point getExtent() {
            // Returning null means no preferred size is given for the nested wizard.
            return null;
        }

        @Override
        public IWizard getWizard() {
            return paymentWizard;
        }

        @Override
        public boolean isContentCreated() {
            // Because the wizard is passed in at construction, this is true for any node made with
            // a non-null wizard.
            return paymentWizard != null;
        }
    }
}
