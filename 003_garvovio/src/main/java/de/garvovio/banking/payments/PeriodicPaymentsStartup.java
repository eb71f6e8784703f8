/*
 * Creates payments from periodic payments by filling in the hooks of a
 * PeriodicPaymentExecutionRunner. The hooks load a Payment through the handler registered for the
 * payment type, set its execution date and purpose, and store it as an open payment in the
 * periodic payment's folder. They then let the handler adjust the payment and write that result
 * back to the periodic payment. The runner is started by earlyStartup at workbench start with
 * status line output, or by the static generatePayment methods, each on a fresh instance with that
 * output off. Hooks never throw a PaymentException; they keep it in a field, which the static
 * methods rethrow after the run.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PeriodicPaymentExecutionRunner;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IStartup;

public final class PeriodicPaymentsStartup implements IStartup {

  /**
   * This flag is read by finished. It is true only on the earlyStartup path.
   */
  private boolean updateStatusLineAfterFinish;
  /**
   * Only the latest failure is kept. Because each static call uses a new instance, a failure never
   * carries over between calls.
   */
  private PaymentException exception;

  private final PeriodicPaymentExecutionRunner<Payment> runner = new PeriodicPaymentExecutionRunner<Payment>(
    Util.getCurrentUser()) {

    @Override
    protected Payment getPayment(PeriodicPayment periodicPayment) {
      PaymentHandler handler = OpenPaymentContentProvider
        .getPaymentHandlerForHandlerKey(periodicPayment.getPmtType()
          .getHandlerKey());
      // With no handler for the key, or after a failed load, this returns null.
      if (handler != null) {
        try {
          return PeriodicPaymentContentProvider.loadPayment(periodicPayment,
            handler);
        } catch (PaymentException e) {
          Activator
            .getDefault()
            .getLog()
            .log(
              new Status(IStatus.ERROR,
                "de.garvovio.banking.payments", 0,
                "Failed to load payment data for period payment!", e));
          // The error is recorded here instead of being thrown, since the hook's signature
          // declares no exception.
          PeriodicPaymentsStartup.this.exception = e;
        }
      }
      return null;
    }

    @Override
    protected void setExecutionDate(Payment payment, Date executionDate,
      PaymentProperties pmtProperties) {
      payment.setExecutionDate(executionDate, pmtProperties);
    }

    @Override
    protected void updatePurpose(Payment payment,
      List<String> purposeLinesFromPeriodicPayment) {
      payment.setPurpose(purposeLinesFromPeriodicPayment);
    }

    @Override
    protected void createOpenPayment(Payment payment,
      PeriodicPayment periodicPayment) {
      // When the periodic payment has no creator, the open payment is attributed to the current
      // user.
      User creator = (periodicPayment.getCreator() != null) ? periodicPayment
        .getCreator() : Util.getCurrentUser();
      OpenPaymentContentProvider.addPayment(payment,
        periodicPayment.getFolder(), creator);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Payment updatePaymentAfterGeneration(Payment payment,
      PeriodicPayment periodicPayment) {
      PaymentHandler openPmtHandler = (PaymentHandler) OpenPaymentContentProvider
        .getPaymentHandlerForHandlerKey(periodicPayment.getPmtType()
          .getHandlerKey());
      Payment updatedPayment = openPmtHandler
        .updatePaymentAfterGeneration(payment);
      // A null result from the handler means there is nothing to write back, so the payment passed
      // in is returned unchanged.
      if (updatedPayment != null) {
        try {
          PeriodicPaymentContentProvider.updatePayment(periodicPayment,
            updatedPayment, false);
          return updatedPayment;
        } catch (PaymentException e) {
          Activator
            .getDefault()
            .getLog()
            .log(
              new Status(
                IStatus.ERROR,
                "de.garvovio.banking.payments",
                0,
                "Failed to update payment after periodic payment generation!",
                e));
          // After a failed write-back, the original payment is still returned and the failure is
          // surfaced later through getException.
          exception = e;
        }
      }
      return payment;
    }

    @Override
    protected void finished(int executionCount) {
      // The table is refreshed on every path, while the status line is written only when the flag
      // is set.
      PeriodicPaymentContentProvider.refreshTable();
      if (updateStatusLineAfterFinish) {
        // A count of exactly 1 uses the singular text. Any other count, 0 included, is formatted
        // into the plural text; for example, 3 gives the plural message with 3.
        if (executionCount==1)
          Util.writeStatusLine(Messages
            .getString("PeriodicPaymentsStartup.paymentCreated"));
        else
          Util.writeStatusLine(MessageFormat.format(Messages
            .getString("PeriodicPaymentsStartup.paymentsCreated"),
            executionCount));
      }
    }
  };

  public void earlyStartup() {
    // The flag must be set before run, because finished reads it at the end of the run.
    updateStatusLineAfterFinish = true;
    runner.run();
  }

  public static int generatePayment(PeriodicPayment payment)
    throws PaymentException {
    PeriodicPaymentsStartup startup = new PeriodicPaymentsStartup();
    startup.updateStatusLineAfterFinish = false;
    int count = startup.runner.generatePayment(payment);
    // When a failure was recorded, the count is discarded and the stored exception is thrown
    // instead, even if some payments were created.
    if (startup.getException() == null)
      return count;
    throw startup.getException();
  }

  public static int generatePayment(PeriodicPayment payment, Date executionDate)
    throws PaymentException {
    PeriodicPaymentsStartup startup = new PeriodicPaymentsStartup();
    startup.updateStatusLineAfterFinish = false;
    int count = startup.runner.generatePayment(payment, executionDate);
    if (startup.getException() == null)
      return count;
    throw startup.getException();
  }

  public PaymentException getException() {
    return exception;
  }
}
