package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

import java.sql.Date;

/**
 * ESU payment wizard implementation.
 */
public final class ESUPaymentWizard extends PaymentWizard<DTAZVPayment>
{
  public static final String ID = "de.garvovio.banking.dta.ESUPaymentWizard";
  /**
   * True for the no-argument constructor and for a periodic payment without an id.
   */
  private final boolean isNewPayment;
  private ESUPaymentPage1 page1;
  private ESUPaymentPage2 page2;

  /**
   * Creates a new ESU wizard for DTAZV payments.
   */
  public ESUPaymentWizard()
  {
    super("ESUPaymentWizard", new DTAZVPayment(new DTAZVPaymentHandler()), true);
    isNewPayment = true;
    initializeWizard();
  }

  /**
   * Creates a new ESU wizard for payments.
   * 
   * @param payment existing payment
   */
  public ESUPaymentWizard(final DTAZVPayment payment)
  {
    super("ESUPaymentWizard", payment, false);
    isNewPayment = false;
    initializeWizard();
  }

  /**
   * Creates a new ESU wizard for periodic payments.
   * 
   * @param period existing periodic payment
   * @throws PaymentException on error
   */
  public ESUPaymentWizard(final PeriodicPayment period) throws PaymentException
  {
    super("ESUPaymentWizard", period);
    // A periodic payment without an id is treated as new.
    isNewPayment = period.getId() == null;
    initializeWizard();
  }

  private void initializeWizard()
  {
    page1 = new ESUPaymentPage1((DTAZVPayment) getPayment(), isNewPayment);
    page2 = new ESUPaymentPage2((DTAZVPayment) getPayment(), isNewPayment);
    // Page 2 holds the extra details for both the originator and the recipient of page 1.
    page1.setOriginatorPage(page2);
    page1.setRecipientPage(page2);

    // Page 2 and the periodic context are added only if the first page was accepted.
    if (addFirstPaymentPage(page1))
    {
      addPaymentPage(page2);

      if (isScheduled())
      {
        setPeriodicContextForPages();
      }
    }
  }

  @Override
  public boolean performFinish()
  {
    // immediately return if already signed
    if (payment.isSigned())
    {
      return true;
    }

    try
    {
      boolean saveOriginator = true;
      boolean saveRecipient = true;

      // If page 1 has not passed its data to page 2, a new payment passes it now; an edited
      // payment just skips saving that party.
      if (!page1.hasSetDataOnOriginatorPage())
      {
        if (isNewPayment)
        {
          // set Data
          page1.setDataOnOriginatorPage();
        }
        else
        {
          // never save originator in edit mode
          saveOriginator = false;
        }
      }

      if (!page1.hasSetDataOnRecipientPage())
      {
        if (isNewPayment)
        {
          // set Data
          page1.setDataOnRecipientPage();
        }
        else
        {
          // never save recipient in edit mode
          saveRecipient = false;
        }
      }

      // preserve period status before saving data
      Date firstExecutionDateBeforeSaving = getOldFirstExecutionDate();

      // The pages write into the payment first; the originator and recipient are then saved from
      // it.
      saveData();

      // save originator;
      if (saveOriginator)
      {
        payment.saveOriginator();
      }
      // save recipient;
      if (saveRecipient)
      {
        payment.saveRecipient();
      }
      else
      {
        // When the recipient is not saved, only the purpose from the payment is stored for the
        // recipient.
        DTAZVRecipient.saveRecipientPurposeFromPayment(payment);
      }

      // Uses the first execution date captured before saveData ran.
      checkPeriodicPaymentGeneration(firstExecutionDateBeforeSaving);

      // copy data in case new wizard will be opened
      lastCreatedPayment = payment;
      // The periodic and template flags are kept along with the payment for the next wizard.
      lastCreatedPaymentWasPeriodic = isScheduled();
      lastCreatedPaymentWasTemplate = isTemplate();
      return true;
    }
    catch (Exception e)
    {
      // Any failure goes to handleException, and returning false keeps the wizard open.
      handleException(e);
      return false;
    }
  }

}
