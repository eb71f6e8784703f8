package de.garvovio.banking.sepa.at;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentHandler;

/**
 * Austrian SEPA postbar payment wizard
 * 
 */
public final class PostbarPaymentWizard extends OnePagePaymentWizard<SEPAPayment> {

	/**
	 * Creates a new Austrian SEPA postbar payment wizard
	 */
	public PostbarPaymentWizard() {
		// A new wizard starts from an empty SEPA payment of the Austrian postbar type and opens
		// the page in new-payment mode.
		super("PostbarPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.AUSTRIAN_POSTBAR_PAYMENT), true);
	}
	
	/**
	 * Creates a new Austrian SEPA postbar payment wizard
	 * 
	 * @param payment the Austrian SEPA postbar payment
	 */
	public PostbarPaymentWizard(SEPAPayment payment) {
        // Edits an existing payment, so the page loads its values instead of defaults.
        super("PostbarPaymentWizard", payment, false);
	}

	/**
     * Creates a new Austrian SEPA postbar payment wizard
     * 
     * @param payment the periodic payment
     * 
     * @throws PaymentException if payment creation fails
     */
    public PostbarPaymentWizard(PeriodicPayment payment) throws PaymentException {
        super("PostbarPaymentWizard", payment);
    }

    @Override
    protected PostbarPaymentPage getPaymentPage(SEPAPayment payment, boolean isNewPayment) {
        // Every constructor shows this single page, which receives the payment and the new-payment
        // flag.
        return new PostbarPaymentPage(payment, isNewPayment);
    }
}
