package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * Public domestic express transfer wizard implementation.
 */
public final class DTEPaymentWizard extends OnePagePaymentWizard<DTAUSPayment>
{
  /**
   * Creates a new DTAUS wizard for DTAUS payments.
   */
  public DTEPaymentWizard()
  {
    // A new payment; the final true marks it as new, while the existing-payment constructor passes
    // false.
    super("DTEPaymentWizard", new DTAUSPayment(new DTAUSPaymentHandler(), true), true);
  }

  /**
   * Creates a new DTAUS wizard for payments.
   *
   * @param aPayment existing payment
   */
  public DTEPaymentWizard(final DTAUSPayment aPayment)
  {
    super("DTEPaymentWizard", aPayment, false);
  }

  /**
   * Creates a new DTAUS wizard for periodic payments.
   *
   * @param period existing periodic payment
   * @throws PaymentException on error
   */
  public DTEPaymentWizard(final PeriodicPayment period) throws PaymentException
  {
    // Periodic payments go through the base constructor that takes no new/existing flag.
    super("DTEPaymentWizard", period);
  }

  /**
   * @see de.garvovio.banking.payments.core.OnePagePaymentWizard#getPaymentPage(de.garvovio.banking.payments.core.Payment, boolean)
   */
  @Override
  protected DTEPaymentPage getPaymentPage(final DTAUSPayment aPayment, final boolean isNewPayment)
  {
    // Supplies the express transfer page as the wizard's only page.
    return new DTEPaymentPage(aPayment, isNewPayment);
  }
}
