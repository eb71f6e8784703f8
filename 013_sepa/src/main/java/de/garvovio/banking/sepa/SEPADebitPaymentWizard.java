/*
 * A one-page wizard for direct debits. It starts from a fresh payment created with the second flag
 * false, from an existing payment, or from a periodic payment. In every case the payment is shown
 * on a SEPADebitPaymentPage2.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class SEPADebitPaymentWizard extends OnePagePaymentWizard<SEPAPayment> {

	public SEPADebitPaymentWizard() {
		super("SEPADebitPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), false, false), true);
	}

	public SEPADebitPaymentWizard(SEPAPayment payment) {
		super("SEPADebitPaymentWizard", payment, false);
	}

	public SEPADebitPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("SEPADebitPaymentWizard", periodicPayment);
	}

	/**
	 * Always builds a fresh page. Unlike the credit wizard, it never passes a booking.
	 */
	protected BaseSEPAPaymentPage getPaymentPage(SEPAPayment payment, boolean isNew) {
		return new SEPADebitPaymentPage2(payment, isNew);
	}
}
