/*
 * Offers a one-click switch of the selected account's name to one of two alternative names, with a
 * label that says which one. For each selection of exactly one account, updateState compares the
 * account description, and then the CM display name, against the default display name. It stores
 * the first one that differs in newName, or disables the action when neither differs. run saves
 * that name inside SafeRunner, recomputes the state for the next click, and refreshes the
 * statement and DTI views.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.StatementsPeriodProvider;
import de.garvovio.banking.mt940.api.CMAccount;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class AccountRestoreNameAction extends Action implements ISelectionChangedListener {

	private final StatementsPeriodProvider statementsPeriodProvider;
	
	private Account account;
	/**
	 * Name chosen by updateState for the current account; run applies it.
	 */
	private String newName;

	public AccountRestoreNameAction(final StatementsPeriodProvider statementsPeriodProvider) {
		this.statementsPeriodProvider = statementsPeriodProvider;
		setText(Messages.getString("HDTRenameAction.use.bankname"));
		setEnabled(false);
	}

	@Override
	public void run() {
		// SafeRunner catches exceptions, and the empty handleException lets a failed save or
		// refresh end without any message.
		SafeRunner.run(new ISafeRunnable() {

			@Override
			public void handleException(Throwable exception) {
			}

			@Override
			public void run() {
				if (account != null) {
					// only set name if new name is used, otherwise: reset name (use the default name)
					if (newName != null && !newName.equals(Account.getCmDisplayName(account)))
						account.setName(newName);
					else
						account.setName(null);
					account.save();
					// Recomputed after saving, so the label, the enabled flag and newName match
					// the account as it was just saved.
					updateState();
					// updateViews
					StatementView.refresh(new CMAccount(account, statementsPeriodProvider.getStatementsPeriodStartDate(), statementsPeriodProvider.getStatementsPeriodEndDate(), Util.getCurrentUser()));
					DTIView.refresh(account);
				}
			}
		});
	}

	private void updateState() {
		String defaultName = Account.getDefaultDisplayName(account);
		String bookingtextName = account.getDescription();
		// Example: with description "Giro" and default display name "Main", the bank-name label is
		// set and "Giro" is offered. If the description is null or equals the default name, the CM
		// display name is tried next.
		if (bookingtextName != null && !bookingtextName.equals(defaultName)) {
			setText(Messages.getString("HDTRenameAction.use.bankname"));
			setEnabled(PreferenceUtil.doRenameAccounts(Util.getCurrentUser()));
			newName = bookingtextName;
			return;
		}
		String cmName = Account.getCmDisplayName(account);
		if (cmName != null && !cmName.equals(defaultName)) {
			setText(Messages.getString("HDTRenameAction.use.standardname"));
			setEnabled(PreferenceUtil.doRenameAccounts(Util.getCurrentUser()));
			newName = cmName;
			return;
		}
		// Neither alternative differs from the name already shown, so there is nothing to switch
		// to.
		setEnabled(false);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		if (selection.size() == 1) {
			Object elem = selection.getFirstElement();
			if (elem instanceof CMAccount) {
				account = ((CMAccount) elem).getAccount();
				updateState();
				return;
			} else if (elem instanceof Account) {
				account = (Account) elem;
				updateState();
				return;
			}
		}
		// account and newName keep their last values here; only the disabled state keeps run from
		// being triggered for them.
		setEnabled(false);
	}

}
