/*
 * Payment wizard with one payment page, which the subclass supplies through getPaymentPage and
 * each constructor adds as the first page. For a periodic payment the page counts as new when the
 * payment has no id. Periodic context is set only if the page was added.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.PeriodicPayment;

public abstract class OnePagePaymentWizard<T extends Payment<T>> extends PaymentWizard<T>
{
  public OnePagePaymentWizard(String title, T payment, boolean newPayment)
  {
    this(title, payment, newPayment, null);
  }

  public OnePagePaymentWizard(String title, T payment, boolean newPayment, PaymentFromBookingPage bookingPage)
  {
    super(title, payment, newPayment, bookingPage);

    addFirstPaymentPage(getPaymentPage(payment, newPayment));
  }

  public OnePagePaymentWizard(String title, PeriodicPayment payment) throws PaymentException {
    super(title, payment);
    boolean added = addFirstPaymentPage(getPaymentPage(this.payment, payment.getId() == null));
    if (added)
      setPeriodicContextForPages();
  }

  protected abstract PaymentPage<T> getPaymentPage(T paramT, boolean paramBoolean);
}
