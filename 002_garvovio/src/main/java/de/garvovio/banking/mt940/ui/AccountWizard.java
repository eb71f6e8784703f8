/*
 * Wraps one AccountPage in a wizard that edits account properties, either for a CMAccount or for a
 * manual Account, and saves the page data when the user finishes.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.mt940.api.CMAccount;

import org.eclipse.jface.wizard.Wizard;

public class AccountWizard extends Wizard {

	private AccountPage page;

	/**
	 * Edit this bank account.
	 */
	public AccountWizard(CMAccount account) {
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.accountProperties"));
		page = new AccountPage(account);
		addPage(page);
	}

	/**
	 * Edit this manual bank account.
	 */
	public AccountWizard(Account account) {
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.accountProperties"));
		page = new AccountPage(account);
		addPage(page);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		// Finish always returns true, so the wizard closes after saveAccountData unless that call
		// throws.
		page.saveAccountData();
		return true;
	}

}
