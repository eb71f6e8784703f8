/*
 * Creates one new CFONB160 recipient on a single page and saves it on finish.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Wizard for a new CFONB160 recipient
 */
public final class CFONB160RecipientWizard extends RecipientWizard {

  private CFONB160RecipientPage page;

  /**
   * Creates a new <code>CFONB160RecipientWizard</code>
   */
  public CFONB160RecipientWizard() {
    super("CFONB160RecipientWizard");
  }

  @Override
  protected void createPages() {
    // The same new recipient is registered with the wizard and edited by the page.
    CFONB160Recipient r = new CFONB160Recipient();
    setRecipient(r);

    page = new CFONB160RecipientPage(r);
    addPage(page);
  }

  @Override
  public boolean performFinish() {
    // The page must copy its field values into the recipient before saveRecipient stores it.
    this.page.saveData();

    saveRecipient();
    return true;
  }
}
