/*
 * Builds a new empty cheque recipient, shows it on a single ChequeRecipientPage, and on finish
 * lets the page store its data before the recipient is saved.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Dialog for a cheque recipient
 */
public class ChequeRecipientWizard extends RecipientWizard
{
   private ChequeRecipientPage page;

   public ChequeRecipientWizard()
   {
      super("ChequeRecipientWizard");
   } // ChequeRecipientWizard()

   /**
    * @see org.eclipse.jface.wizard.Wizard#addPages
    */
   protected void createPages()
   {
      ChequeRecipient recipient = new ChequeRecipient();
      setRecipient(recipient);

      page = new ChequeRecipientPage(recipient);
      addPage(page);
   } // createPages()

   /**
    * @see org.eclipse.jface.wizard.Wizard#performFinish
    */
   public boolean performFinish()
   {
      // The page stores its data before saveRecipient runs, and finishing then always reports
      // success.
      page.saveData();
      saveRecipient();
      return true;
   } // performFinish()

   public ChequeRecipient getRecipient()
   {
      return (ChequeRecipient) page.getRecipient();
   }

} // class ChequeRecipientWizard
