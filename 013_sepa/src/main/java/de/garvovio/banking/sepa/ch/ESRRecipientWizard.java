package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Wizard to create a recipient.
 */
public class ESRRecipientWizard extends RecipientWizard
{

	private ESRRecipientPage page;


	/**
	 * Constructs a new wizard.
	 */
	public ESRRecipientWizard()
	{
		super("ESRRecipientWizard");
	}


	@Override
	protected void createPages()
	{
		// The page edits the same instance passed to setRecipient, so saveRecipient stores what
		// was entered.
		ESRRecipient recipient = new ESRRecipient();
		setRecipient(recipient);
		page = new ESRRecipientPage(recipient);
		addPage(page);
	}


	@Override
	public boolean performFinish()
	{
		// The page values must be copied into the recipient before saveRecipient stores it.
		page.saveData();
		saveRecipient();
		return true;
	}


	/**
	 * @return the created recipient; null if no recipient has been created.
	 */
	public ESRRecipient getRecipient()
	{
		return (ESRRecipient)page.getRecipient();
	}
}
