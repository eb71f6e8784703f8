package de.garvovio.banking.cfonb160;

import de.garvovio.format.cfonb160.CFONB160;

/**
 * Direct debit CFONB160 payment page.
 */
public class CFONB160DebitPaymentPage extends CFONB160PaymentPage {

    /**
     * Create page.
     *
     * @param payment CFONB160 payment
     * @param isNew Indicates if a new payment was created or not
     */
    protected CFONB160DebitPaymentPage(final CFONB160Payment payment, final boolean isNew) {
        super("CFONB160DebitPaymentPage", "CFONB160DebitPaymentPage", payment, isNew); //$NON-NLS-2$ //$NON-NLS-1$
    }

    @Override
    protected String getFiletype() {
        // The shared page receives this file type; the credit and LCR pages return their own
        // CFONB160 constants.
        return CFONB160.DEBIT_FILE_TYPE;
    }
}
