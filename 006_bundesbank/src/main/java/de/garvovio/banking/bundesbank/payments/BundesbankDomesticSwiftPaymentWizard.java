/*
 * Builds the one-page wizard for domestic Bundesbank SWIFT payments, choosing one of three parent
 * constructors by source. A fresh payment with its own new handler passes true. A given payment
 * passes false. A periodic payment goes through the parent's conversion, which may throw
 * PaymentException. getPaymentPage supplies the matching domestic page.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class BundesbankDomesticSwiftPaymentWizard extends OnePagePaymentWizard<BundesbankSwiftPayment> {

	public BundesbankDomesticSwiftPaymentWizard() {
		super("BundesbankDomesticSwiftPaymentWizard", //$NON-NLS-1$
                  new BundesbankSwiftPayment(new BundesbankSwiftPaymentHandler()), true);
	}

	public BundesbankDomesticSwiftPaymentWizard(BundesbankSwiftPayment payment) {
		super("BundesbankDomesticSwiftPaymentWizard", payment, false); //$NON-NLS-1$
	}

	public BundesbankDomesticSwiftPaymentWizard(PeriodicPayment payment) throws PaymentException {
		super("BundesbankDomesticSwiftPaymentWizard", payment); //$NON-NLS-1$
	}

	@Override
    protected BundesbankDomesticSwiftPaymentPage getPaymentPage(BundesbankSwiftPayment payment, boolean importedOrRecurring) {
		return new BundesbankDomesticSwiftPaymentPage(payment, importedOrRecurring);
	}

}
