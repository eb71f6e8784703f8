/*
 * A one-page wizard for recording credit transfers. Its constructors start from one of four
 * sources: a fresh payment, an existing payment, a periodic payment, or a booking page whose
 * booking is handed on to the page. Only the constructors that build a fresh payment pass true as
 * the last super argument.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentFromBookingPage;

public final class SEPACreditPaymentWizard extends OnePagePaymentWizard<SEPAPayment> {

	public SEPACreditPaymentWizard() {
		// The second argument is true here, while the debit wizard's fresh payment passes false.
		// The arguments are otherwise the same.
		super("SEPACreditPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), true, false), true);
	}
	
	public SEPACreditPaymentWizard(PaymentFromBookingPage pffbp) {
		super("SEPACreditPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), true, false), true, pffbp);
	}

	public SEPACreditPaymentWizard(SEPAPayment payment) {
		super("SEPACreditPaymentWizard", payment, false);
	}

	public SEPACreditPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("SEPACreditPaymentWizard", periodicPayment);
	}

	/**
	 * The booking is passed to the page only when the wizard was created from a booking page.
	 * Otherwise null is passed.
	 */
	protected SEPACreditPaymentPage getPaymentPage(SEPAPayment payment, boolean isNew) {
		return paymentFromBookingPage != null ? new SEPACreditPaymentPage(payment, isNew, 
				paymentFromBookingPage.getBooking()) : new SEPACreditPaymentPage(payment, isNew, null);
	}
}
