/*
 * Wizard that creates a new DTAZVRecipient and passes it to both the base wizard and one
 * DTAZVRecipientPage. On finish, the page writes its data into the recipient before the base
 * wizard saves it.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Wizard for adding <code>DTAZVRecipient</code>s.
 * 
 * @see DTAZVRecipient
 */
public final class DTAZVRecipientWizard extends RecipientWizard {
	private DTAZVRecipientPage page;
	
	/**
	 * Constructor.
	 */
	public DTAZVRecipientWizard() {
		super("DTAZVRecipientWizard");
	}
	
	@Override
	protected void createPages() {
		DTAZVRecipient recipient = new DTAZVRecipient();
		setRecipient(recipient);
		page = new DTAZVRecipientPage(recipient);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		page.saveData();
		saveRecipient();
		return true;
	}
}
