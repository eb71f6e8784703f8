package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Wizard for recipients with an IID account number.
 */
public class IIDRecipientWizard extends RecipientWizard
{

	private IIDRecipientPage page;


	/**
	 * Constructor
	 */
	public IIDRecipientWizard() {
		super("IIDRecipientWizard");
	}


	/**
	 * Create the wizard pages.
	 */
	@Override
	protected void createPages()
	{
		// The wizard and the page share one new recipient, so saveRecipient sees the values the
		// page writes.
		IIDRecipient recipient = new IIDRecipient();
		setRecipient(recipient);

		page = new IIDRecipientPage(recipient);
		addPage(page);
	}


	/**
	 * Save the recipient information.
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	@Override
	public boolean performFinish()
	{
		// The page data has to be copied into the recipient before it is saved.
		page.saveData();
		saveRecipient();
		return true;
	}


	/*
	 * @see de.garvovio.banking.payments.core.RecipientWizard#getRecipient()
	 */
	public IIDRecipient getRecipient()
	{
		// The page is null until createPages has run.
		return (IIDRecipient)page.getRecipient();
	}

} // class IIDRecipientWizard
