/*
 * Edits one DTAZVPayment over several wizard pages. Each constructor sets isNewPayment and calls
 * initializeWizard. That method builds the first page, the additional data page, the instruction
 * page and a message overview page, all on the same payment object. It links them to one another
 * and adds them to the wizard. performFinish pushes page data into the payment, saves it together
 * with originator and recipient data, and checks periodic payment generation.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

import java.sql.Date;

public final class EUEPaymentWizard extends PaymentWizard<DTAZVPayment> {

  
  public static final String ID = "de.garvovio.banking.dta.EUEPaymentWizardNew";
  
  /**
   * True for the no-argument constructor and false for an existing payment. For a periodic payment
   * it is true only when that payment has no id yet.
   */
  private final boolean isNewPayment;
  
  private EUEPaymentPage1 page1; 
  private EUEPaymentPage2 page2;
  private EUEInstructionPage instructionPage;
  private DTAZVMessageOverviewPage messagePage;

  public EUEPaymentWizard() {
    // A fresh payment with its own handler is created for the new-payment constructor.
    super("EUEPaymentWizard", new DTAZVPayment(new DTAZVPaymentHandler()), true);
    isNewPayment = true;
    
    initializeWizard();
  }

  public EUEPaymentWizard(DTAZVPayment payment) {
    super("EUEPaymentWizard", payment, false);
    isNewPayment = false;
    
    initializeWizard();
  }
  
  public EUEPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
    super("EUEPaymentWizard", periodicPayment);
    isNewPayment = periodicPayment.getId() == null;
    
    initializeWizard();
  }

  
  private void initializeWizard() {
    // All pages get the payment returned by getPayment, so each page's saveData writes into that
    // one object.
    page1 = new EUEPaymentPage1((DTAZVPayment)super.getPayment(), isNewPayment);
    page2 = new EUEPaymentPage2((DTAZVPayment)super.getPayment(), isNewPayment);
    instructionPage = new EUEInstructionPage((DTAZVPayment)super.getPayment(), isNewPayment);
    messagePage = new DTAZVMessageOverviewPage("EUEMessageOverviewPage", (DTAZVPayment)super.getPayment(), isNewPayment);

    // page2 acts as originator, recipient and message flag page. The instruction page serves as
    // the fee account page.
    page1.setOriginatorPage(page2);
    page1.setRecipientPage(page2);
    page1.setMessageFlagPage(page2);
    page1.setFeeAccountPage(instructionPage);
    page1.setMessageOverviewPage(messagePage);
    page2.setMessageOverviewPage(messagePage);

    // The remaining pages are added only when the first page was accepted.
    if (addFirstPaymentPage(page1)) {
      addPaymentPage(page2);
      
      addPaymentPage(instructionPage);
      
      // The message overview page is added only for signed payments whose relay flag is set.
      if (((DTAZVPayment)super.getPayment()).isSigned() && (super.getPayment() instanceof DTAZVPayment)) {
        if (((DTAZVPayment)super.getPayment()).getDoRelayMessage()) { // signed payments with messages enabled
          addPaymentPage(messagePage);
        }
      }
      if (isScheduled()) { // pass periodic context to the pages
        setPeriodicContextForPages();
      }
    }
    
  }
  

  @Override
  public boolean performFinish() {
    // A signed payment finishes at once without saving anything.
    if (((DTAZVPayment)payment).isSigned()) {
      return true;
    }
    
    try {
      boolean saveOriginator = true;
      boolean saveRecipient = true;
      // If page 1 has not yet pushed its data to page 2, a new payment pushes it now. An existing
      // payment instead skips saving the originator or recipient.
      if (!page1.hasSetDataOnOriginatorPage()) {
        if (isNewPayment) {
          page1.setDataOnOriginatorPage();
        } else {
          saveOriginator = false;
        }
      }
      if (!page1.hasSetDataOnRecipientPage()) {
        if (isNewPayment) { 
          page1.setDataOnRecipientPage();
        } else {
          saveRecipient = false;
        }
      }
      // Read before saveData so the later check can compare it with the date just saved.
      final Date oldFirstExecutionDate = getOldFirstExecutionDate();
      
      saveData();
      
      if (saveOriginator) {
        ((DTAZVPayment)payment).saveOriginator();
      }
      if (saveRecipient) {
        ((DTAZVPayment)payment).saveRecipient();
      } else {
        // When the recipient itself is not saved, only the purpose taken from the payment is
        // stored for it.
        DTAZVRecipient.saveRecipientPurposeFromPayment((DTAZVPayment)payment);
      }
      
      checkPeriodicPaymentGeneration(oldFirstExecutionDate);
      
      // Records the finished payment and whether it was periodic or a template.
      lastCreatedPayment = payment;
      lastCreatedPaymentWasPeriodic = isScheduled();
      lastCreatedPaymentWasTemplate = isTemplate();
      
    } catch (Exception ex) {
      // Returning false on any exception keeps the wizard open.
      handleException(ex);
      return false;
    }
    
    return true;
  }

}
