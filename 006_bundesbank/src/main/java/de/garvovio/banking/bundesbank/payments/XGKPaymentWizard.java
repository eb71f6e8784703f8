/*
 * Opens a one-page XGK wizard for a DTAUSPayment. It can start from a new payment with a fresh
 * BundesbankDtaPaymentHandler, from an existing payment, or from a periodic payment, whose loading
 * may throw PaymentException. getPaymentPage builds the XGKPaymentPage.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class XGKPaymentWizard extends OnePagePaymentWizard<DTAUSPayment> {

    public XGKPaymentWizard() {
        // The second DTAUSPayment argument is true, matching XG1PaymentWizard and differing from
        // XLKPaymentWizard.
        super("XGKPaymentWizard", new DTAUSPayment(new BundesbankDtaPaymentHandler(), true), true);
    }

    public XGKPaymentWizard(DTAUSPayment payment) {
        super("XGKPaymentWizard", payment, false);
    }

    public XGKPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
        super("XGKPaymentWizard", periodicPayment);
    }

    protected XGKPaymentPage getPaymentPage(DTAUSPayment payment, boolean newPayment) {
        return new XGKPaymentPage(payment, newPayment);
    }

}
