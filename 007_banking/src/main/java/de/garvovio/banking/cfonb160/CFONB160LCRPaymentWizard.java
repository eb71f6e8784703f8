package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * LCR CFONB160 payment wizard.
 */
public final class CFONB160LCRPaymentWizard extends OnePagePaymentWizard<CFONB160Payment> {

    /**
     * Create new LCR payment wizard.
     */
    public CFONB160LCRPaymentWizard() {
        super("CFONB160LCRPaymentWizard", new CFONB160Payment(new CFONB160PaymentHandler(), "60"), true);
    }

    /**
     * Create new LCR payment wizard.
     *
     * @param payment Already imported payment
     */
    public CFONB160LCRPaymentWizard(final CFONB160Payment payment) {
        super("CFONB160LCRPaymentWizard", payment, false); //$NON-NLS-1$
    }
    
    /**
     * Create new LCR payment wizard of an already saved payment.
     *
     * @param payment Already saved payment
     * @throws PaymentException while parsing existing payment
     */
    public CFONB160LCRPaymentWizard(final PeriodicPayment payment) throws PaymentException {
        super("CFONB160LCRPaymentWizard", payment); //$NON-NLS-1$
    }

    @Override
    protected CFONB160LCRPaymentPage getPaymentPage(final CFONB160Payment payment, final boolean isNew) {
        return new CFONB160LCRPaymentPage(payment, isNew);
    }
}
