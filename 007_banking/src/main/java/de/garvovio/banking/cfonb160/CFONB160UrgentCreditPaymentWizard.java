package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * Wizard for a new CFONB160 urgent credit payment
 */
public final class CFONB160UrgentCreditPaymentWizard extends OnePagePaymentWizard<CFONB160Payment> {

  /**
   * Creates a new <code>CFONB160UrgentCreditPaymentWizard</code> for a new payment
   */
  public CFONB160UrgentCreditPaymentWizard() {
    // New payments start with the fixed code "76". The true flag marks the payment as new, and the
    // constructor for an existing payment passes false.
    super("CFONB160UrgentCreditPaymentWizard", new CFONB160Payment(new CFONB160PaymentHandler(), "76"), true);
  }

  /**
   * Creates a new <code>CFONB160UrgentCreditPaymentWizard</code> to continue working on an existing
   * payment
   *
   * @param existingPayment An existing payment
   */
  public CFONB160UrgentCreditPaymentWizard(CFONB160Payment existingPayment) {
    super("CFONB160UrgentCreditPaymentWizard", existingPayment, false);
  }

  /**
   * Creates a new <code>CFONB160UrgentCreditPaymentWizard</code> from a {@link PeriodicPayment}
   *
   * @param periodicPayment The periodic payment
   */
  public CFONB160UrgentCreditPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
    super("CFONB160UrgentCreditPaymentWizard", periodicPayment);
  }

  @Override
  protected CFONB160UrgentCreditPaymentPage getPaymentPage(CFONB160Payment payment, boolean fromPeriodicPayment) {
    // The periodic-payment flag is passed to the page as its isNew argument.
    return new CFONB160UrgentCreditPaymentPage(payment, fromPeriodicPayment);
  }
}
