/*
 * Fills in the current user from Util for each of the four public checks and hands it, with the
 * orders, to the inherited checks of AbstractPermissionChecker. The four hooks for a missing
 * account or bank permission all open the same error dialog over the shell given at construction,
 * whatever count they receive.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AbstractPermissionChecker;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.Send;

import java.util.Collection;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Checks the account permissions of the current user for orders and tells the user in an error
 * dialog when one is missing.
 */
public class PermissionChecker extends AbstractPermissionChecker {

	private final Shell shell;

	/**
	 * @param shell the parent shell of the error dialogs
	 */
	public PermissionChecker(Shell shell) {
		this.shell = shell;
	}

	public boolean hasAccountPermissions(Send send) {
		// The user is looked up on each call rather than kept in a field.
		return hasAccountPermissions(Util.getCurrentUser(), send);
	}

	public boolean hasAccountPermissions(Collection<Send> orders) {
		return hasAccountPermissions(Util.getCurrentUser(), orders);
	}

	public boolean hasAccountPermissions(DsOrderDetails order) {
		return hasAccountPermissions(Util.getCurrentUser(), order);
	}

	public boolean hasAccountPermissions(DsOpenOrder order, Collection<Account> accounts) {
		return hasAccountPermissions(Util.getCurrentUser(), order, accounts);
	}

	@Override
	protected boolean checkAccountPermissions() {
		return true;
	}

	@Override
	protected void noAccountPermission(int numOfAccounts) {
		// The count is not shown; every missing permission gives the same message.
		showError();
	}

	@Override
	protected void noBankPermission() {
		showError();
	}

	@Override
	protected void noAccountPermissionInOrder() {
		showError();
	}

	@Override
	protected void noBankPermissionInOrder(int numOfBanks) {
		showError();
	}

	private void showError() {
		// MessageDialog.openError is modal, so this returns only after the user closes the dialog.
		MessageDialog.openError(shell, Messages.getString("PermissionChecker.title.noPermission"), //$NON-NLS-1$
				GeneralTexts.DEFAULT.YOU_HAVE_NO_PERM_FOR_THIS_ACTION);
	}
}
