/*
 * Lets the user rename the one account selected in a viewer through an input dialog, then saves it
 * and refreshes the statement, value balance, DTI and BKA views. selectionChanged tracks the
 * selection and enables the action only for exactly one CMAccount or Account, and only when the
 * current user's preference allows renaming. run reloads that account from the database, opens the
 * dialog with this object as its validator, and writes the result. Entering the account's CM
 * display name, or getting a null value, stores no name at all.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BKAUtils;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.StatementsPeriodProvider;
import de.garvovio.banking.mt940.api.CMAccount;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The action is its own input validator, so the dialog opened in run checks each edit through
 * isValid.
 */
public class AccountRenameAction extends Action implements IInputValidator, ISelectionChangedListener {

	private final IWorkbenchWindow window;
	private final StatementsPeriodProvider statementsPeriodProvider;
	/**
	 * Set by selectionChanged and null whenever the selection is not exactly one account; run does
	 * nothing while it is null.
	 */
	private Account account;

	public AccountRenameAction(final IWorkbenchWindow window, final StatementsPeriodProvider statementsPeriodProvider) {
		this.window = window;
		this.statementsPeriodProvider = statementsPeriodProvider;
		// Starts disabled until a suitable selection arrives through selectionChanged.
		setEnabled(false);
	}

	@Override
	public void run() {
		if (account != null) {
			// refresh account
			account = DB.find(Account.class, account.getId());
			
			// The dialog is prefilled with the default display name, not with a stored custom
			// name.
			InputDialog inputDialog = new InputDialog(window.getShell(), Messages.getString("AccountOverviewView.rename.title"), Messages.getString("AccountOverviewView.rename.message"), Account.getDefaultDisplayName(account), this);
			if (inputDialog.open() == InputDialog.OK) {
				try {
					String newName = inputDialog.getValue();
					// only set name if new name is used, otherwise: reset name (use the default name)
					if (newName != null && !newName.equals(Account.getCmDisplayName(account)))
						account.setName(newName);
					else
						account.setName(null);
					// Saving and all four refreshes share one catch, so a failed refresh after a
					// successful save still shows the error dialog although the new name is
					// stored.
					account.save();
					// updateViews
					StatementView.refresh(new CMAccount(account, statementsPeriodProvider.getStatementsPeriodStartDate(), statementsPeriodProvider.getStatementsPeriodEndDate(), Util.getCurrentUser()));
					ValueBalancesView.refresh();
					DTIView.refresh();
					BKAUtils.refreshBKAView();
				} catch (Exception e) {
					MessageDialog.openError(window.getShell(), Messages.getString("ValueBalanceView.error.title"), Messages.getString("AccountOverviewView.rename.error.message"));
				}
			}
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// Empty and multiple selections fall through to the reset at the end, so the action never
		// holds more than one account.
		if (selection.size() == 1) {
			Object elem = selection.getFirstElement();
			if (elem instanceof CMAccount) {
				account = ((CMAccount) elem).getAccount();
				// The account is remembered even when the preference keeps the action disabled.
				setEnabled(PreferenceUtil.doRenameAccounts(Util.getCurrentUser()));
				return;
			} else if (elem instanceof Account) {
				account = (Account) elem;
				setEnabled(PreferenceUtil.doRenameAccounts(Util.getCurrentUser()));
				return;
			}
		}
		account = null;
		setEnabled(false);
	}

	//
	// @see org.eclipse.jface.dialogs.IInputValidator#isValid()
	//
	@Override
	public String isValid(String newText) {
		// A non-null message makes the dialog show it and block OK. Empty text is rejected, but
		// whitespace-only text passes.
		if (newText == null || newText.length() == 0)
			return BankingApiMessages.getString("GeneralMessages.nameIsMandatory");
		else
			return null;
	}

}
