package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * Direct debit CFONB160 payment wizard.
 */
public final class CFONB160DebitPaymentWizard extends OnePagePaymentWizard<CFONB160Payment> {

    /**
     * Create new direct debit collection payment wizard.
     */
    public CFONB160DebitPaymentWizard() {
        // A new empty payment is created with code "08", while the credit and LCR wizards pass
        // "02" and "60", so this code decides which kind of payment the wizard builds. true marks
        // the payment as new.
        super("CFONB160DebitPaymentWizard", new CFONB160Payment(new CFONB160PaymentHandler(), "08"), true);
    }

    /**
     * Create new direct debit collection payment wizard.
     *
     * @param payment Already imported payment
     */
    public CFONB160DebitPaymentWizard(final CFONB160Payment payment) {
        // An imported payment opens with isNew false.
        super("CFONB160DebitPaymentWizard", payment, false); //$NON-NLS-1$
    }
    
    /**
     * Create new direct debit collection payment wizard of an already saved payment.
     *
     * @param payment Already saved payment
     * @throws PaymentException while parsing existing payment
     */
    public CFONB160DebitPaymentWizard(final PeriodicPayment payment) throws PaymentException {
        // The superclass parses the saved periodic payment, and a failure to parse it surfaces as
        // PaymentException.
        super("CFONB160DebitPaymentWizard", payment); //$NON-NLS-1$
    }

    @Override
    protected CFONB160DebitPaymentPage getPaymentPage(final CFONB160Payment payment, final boolean isNew) {
        return new CFONB160DebitPaymentPage(payment, isNew);
    }
}
