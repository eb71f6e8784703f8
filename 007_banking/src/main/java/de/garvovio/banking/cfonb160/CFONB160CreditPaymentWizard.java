package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * Credit transfer CFONB160 payment wizard.
 */
public final class CFONB160CreditPaymentWizard extends OnePagePaymentWizard<CFONB160Payment> {

    /**
     * Create new credit transfer payment wizard.
     */
    public CFONB160CreditPaymentWizard() {
        // A new empty payment is created with code "02", while the debit and LCR wizards pass "08"
        // and "60", so this code decides which kind of payment the wizard builds. true marks the
        // payment as new.
        super("CFONB160CreditPaymentWizard", new CFONB160Payment(new CFONB160PaymentHandler(), "02"), true);
    }

    /**
     * Create new credit transfer payment wizard.
     *
     * @param payment Already imported payment
     */
    public CFONB160CreditPaymentWizard(final CFONB160Payment payment) {
        // An imported payment opens with isNew false.
        super("CFONB160CreditPaymentWizard", payment, false); //$NON-NLS-1$
    }
    
    /**
     * Create new credit transfer payment wizard of an already saved payment.
     *
     * @param payment Already saved payment
     * @throws PaymentException while parsing existing payment
     */
    public CFONB160CreditPaymentWizard(final PeriodicPayment payment) throws PaymentException {
        // The superclass parses the saved periodic payment, and a failure to parse it surfaces as
        // PaymentException.
        super("CFONB160CreditPaymentWizard", payment); //$NON-NLS-1$
    }

    @Override
    protected CFONB160CreditPaymentPage getPaymentPage(final CFONB160Payment payment, final boolean isNew) {
        return new CFONB160CreditPaymentPage(payment, isNew);
    }
}
