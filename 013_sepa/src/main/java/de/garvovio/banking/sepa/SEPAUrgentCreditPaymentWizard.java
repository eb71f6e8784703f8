/*
 * One-page wizard for SEPA urgent credit payments: its constructors pass a new, an existing or a
 * periodic payment to the base wizard. getPaymentPage supplies the SEPAUrgentCreditPaymentPage
 * that the base class shows.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * Wizard for SEPA urgent credit payments.
 *
 */
public final class SEPAUrgentCreditPaymentWizard extends OnePagePaymentWizard<SEPAPayment> {

    public SEPAUrgentCreditPaymentWizard() {
        super("SEPAUrgentCreditPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), true, true), true); //$NON-NLS-1$
    }

    public SEPAUrgentCreditPaymentWizard(SEPAPayment payment) {
        super("SEPAUrgentCreditPaymentWizard", payment, false); //$NON-NLS-1$
    }

    public SEPAUrgentCreditPaymentWizard(PeriodicPayment p) throws PaymentException {
        super("SEPAUrgentCreditPaymentWizard", p); //$NON-NLS-1$
    }
    
    @Override
    protected SEPAUrgentCreditPaymentPage getPaymentPage(SEPAPayment payment, boolean isNew) {
        // isNew decides whether the page creates a new payment or edits an existing one.
        return new SEPAUrgentCreditPaymentPage(payment, isNew);
    }
}
