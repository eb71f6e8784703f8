/*
 * A recipient wizard that creates one new CFONB320Recipient, gives it to both pages, and on finish
 * saves each page in order and then the recipient.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.payments.core.RecipientWizard;

public final class CFONB320RecipientWizard extends RecipientWizard {
  
  private CFONB320RecipientPage1 page1;
  private CFONB320RecipientPage2 page2;
  
  public CFONB320RecipientWizard() {
    super("CFONB320RecipientWizard");
  }
  
  @Override
  protected void createPages() {
    // A single instance is shared, so edits from both pages end up in the same object that
    // setRecipient registered.
    CFONB320Recipient recipient = new CFONB320Recipient();
    setRecipient(recipient);
    
    page1 = new CFONB320RecipientPage1(recipient);
    addPage(page1);
    page2 = new CFONB320RecipientPage2(recipient);
    addPage(page2);
  }
  
  @Override
  public boolean performFinish() {
    // Page one saves first, then page two, which calls recipient.save(), then saveRecipient.
    // Returning true always lets the wizard close.
    page1.saveData();
    page2.saveData();
    saveRecipient();
    
    return true;
  }
  
}
