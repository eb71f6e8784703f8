/*
 * Opens a one-page Target2 wizard on OnePagePaymentWizard in one of three ways. It can start a
 * fresh BundesbankForeignSwiftPayment with its own handler, load an existing payment, or load a
 * periodic payment, whose loading may throw PaymentException. getPaymentPage supplies the matching
 * Target2PaymentPage.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class Target2PaymentWizard extends OnePagePaymentWizard<BundesbankForeignSwiftPayment> {

    public Target2PaymentWizard() {
        super("Target2PaymentWizard", new BundesbankForeignSwiftPayment(new BundesbankForeignSwiftPaymentHandler()), true);
    }

    public Target2PaymentWizard(BundesbankForeignSwiftPayment payment) {
        super("Target2PaymentWizard", payment, false);
    }

    public Target2PaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
        super("Target2PaymentWizard", periodicPayment);
    }

    protected Target2PaymentPage getPaymentPage(BundesbankForeignSwiftPayment payment, boolean newPayment) {
        return new Target2PaymentPage(payment, newPayment);
    }

}
