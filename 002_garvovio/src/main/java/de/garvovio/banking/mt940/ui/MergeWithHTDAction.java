/*
 * Menu action that opens the merge wizard for a cash management account. It listens to a viewer's
 * selection and keeps the account of a single selected CMAccount or Account. It enables itself
 * only when that account's type is CASH_MANAGEMENT; any other selection clears the account and
 * disables the action.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMAccount;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

public class MergeWithHTDAction extends Action implements
		ISelectionChangedListener {

	private Shell shell;

	private Account account;

	public MergeWithHTDAction(ViewPart part) {
		this.shell = part.getSite().getShell();
		setText(Messages.getString("MergeWithHTDAction.title")); //$NON-NLS-1$
		setEnabled(false);
	}

	@Override
	public void run() {
		// Checks the type again, so run does nothing when the account is missing or of another
		// type; the dialog blocks until the wizard closes.
		if (this.account != null
				&& Account.Type.CASH_MANAGEMENT.equals(this.account.getType())) {
			MergeWithHTDWizard wizard = new MergeWithHTDWizard(this.account);
			WizardDialog dialog = new WizardDialog(this.shell, wizard);
			dialog.setBlockOnOpen(true);
			dialog.open();
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event
				.getSelection();
		// A CMAccount is unwrapped to its Account; both branches return early, so the code below
		// handles every other selection.
		if (selection.size() == 1) {
			Object object = selection.getFirstElement();
			if (object instanceof CMAccount) {
				this.account = ((CMAccount) object).getAccount();
				updateEnabled();
				return;
			} else if (object instanceof Account) {
				this.account = (Account) object;
				updateEnabled();
				return;
			}
		}
		this.account = null;
		setEnabled(false);
	}

	private void updateEnabled() {
		if (this.account != null
				&& Account.Type.CASH_MANAGEMENT.equals(this.account.getType())) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}
}
