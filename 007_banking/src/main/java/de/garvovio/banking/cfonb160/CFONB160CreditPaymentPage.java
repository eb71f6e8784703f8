package de.garvovio.banking.cfonb160;

import de.garvovio.format.cfonb160.CFONB160;

/**
 * Credit transfer CFONB160 payment page.
 */
public class CFONB160CreditPaymentPage extends CFONB160PaymentPage {

    /**
     * Create page.
     *
     * @param payment CFONB160 payment
     * @param isNew Indicates if a new payment was created or not
     */
    protected CFONB160CreditPaymentPage(final CFONB160Payment payment, final boolean isNew) {
        super("CFONB160CreditPaymentPage", "CFONB160CreditPaymentPage", payment, isNew); //$NON-NLS-2$ //$NON-NLS-1$
    }

    /**
     * The shared page receives this file type; the debit and LCR pages return their own CFONB160
     * constants.
     */
    @Override
    protected String getFiletype() {
        return CFONB160.CREDIT_FILE_TYPE;
    }
}
