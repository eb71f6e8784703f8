/*
 * Wizard for resetting a password. The first page is always shown, and a bank selection page is
 * added only when the user's security medium is software and the user has more than one bank user.
 * performFinish runs a SetPasswordRunner built from the pages' values and keeps the runner's
 * success flag for the caller.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;

import org.eclipse.jface.wizard.Wizard;

public final class ForgotPasswordWizard extends Wizard {
	
	final private ForgotPasswordPage page;
	final private ForgotPasswordPage2 page2;
	private boolean wasSuccessful = false;
	
	public ForgotPasswordWizard(User user) {
		setWindowTitle(Messages.getString("ForgotPassword.title")); //$NON-NLS-1$

		page = new ForgotPasswordPage(user);
		addPage(page);

		if(user.getSecurityMedium() != User.SecurityMedium.SOFTWARE
			|| BankUser.findAllBankUsersForUser(user).size() <= 1)
			page2 = null;
		else {
			page2 = new ForgotPasswordPage2(user);
			addPage(page2);
		}

		setNeedsProgressMonitor(true);
	}
		
	@Override
	public boolean performFinish() {
		try {
			final SetPasswordRunner runner;

			if(page2 != null) {
				runner = new SetPasswordRunner(
					page.getUser(),
					page.getSecurityMedium(),
					page2.getResetBanks());
			} else {
				runner = new SetPasswordRunner(
					page.getUser(),
					page.getSecurityMedium());
			}
			// Runs the runner forked and with no cancel button. Any exception lands in the catch,
			// which shows its message on the first page and keeps the wizard open.
			getContainer().run(true, false, runner);
			wasSuccessful = runner.wasSuccessful();
			return true;
		} catch (Exception e) {
			page.setErrorMessage(e.getLocalizedMessage());
			return false;
		}
	}
	
	public boolean wasSuccessful() {
		return wasSuccessful;
	}
}
