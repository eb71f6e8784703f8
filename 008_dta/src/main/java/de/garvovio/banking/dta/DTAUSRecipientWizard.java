/*
 * Creates a new DTAUS recipient through a single DTAUSRecipientPage. createPages hands the same
 * recipient object to both the wizard and the page, and performFinish saves it.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.payments.core.RecipientWizard;

public final class DTAUSRecipientWizard extends RecipientWizard {
	private DTAUSRecipientPage page;

	/**
	 * Creates an instance of this class.
	 */
	public DTAUSRecipientWizard() {
		super(DTAUSRecipientWizard.class.getSimpleName());
	}

	/**
	 * Creates the page.
	 */
	protected void createPages() {
		DTAUSRecipient recipient = new DTAUSRecipient();
		setRecipient(recipient);
		page = new DTAUSRecipientPage(recipient);
		addPage(page);
	}
	
	/** (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientWizard#performFinish()
	 */
	public boolean performFinish() {
		// The page's saveData runs before saveRecipient, and both work on the shared recipient set
		// in createPages.
		page.saveData();

		saveRecipient();

		return true;
	}	
}
