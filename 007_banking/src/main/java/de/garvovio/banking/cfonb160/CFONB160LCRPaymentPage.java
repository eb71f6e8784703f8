package de.garvovio.banking.cfonb160;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.cfonb160.CFONB160;

/**
 * LCR CFONB160 payment page.
 */
public class CFONB160LCRPaymentPage extends CFONB160PaymentPage {

    /**
     * Create page.
     *
     * @param payment CFONB160 payment
     * @param isNew Indicates if a new payment was created or not
     */
    protected CFONB160LCRPaymentPage(final CFONB160Payment payment, final boolean isNew) {
        super("CFONB160LCRPaymentPage", "CFONB160LCRPaymentPage", payment, isNew); //$NON-NLS-2$ //$NON-NLS-1$
    }

    @Override
    protected boolean isLCRPaymentPage() {
        return true;
    }

    @Override
    protected String getFiletype() {
        return CFONB160.LCR_FILE_TYPE;
    }

    @Override
    protected String getRecipientButtonText() {
        return BankingApiMessages.getString("GeneralMessages.saveDrawee");
    }

    @Override
    protected String getMessageRecipientIsMandatory() {
        return Messages.getString("CFONB160LCRPaymentPage.draweeIsMandatory");
    }
}
