/*
 * Single-page wizard that merges a cash management account with another account of the same bank.
 * The page lists candidate accounts in a read-only combo and marks itself complete once one is
 * picked. performFinish asks for confirmation if the chosen account already has statements, then
 * merges both accounts through DatabaseReorganize and refreshes the statement view. The chosen
 * account is held in the wizard's htdAccount field, which only the combo listener sets.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.api.DatabaseReorganize;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.Messages;

import io.ebean.Expr;
import io.ebean.ExpressionList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class MergeWithHTDWizard extends Wizard {

	private final Account account;
	/**
	 * Candidates in combo order, so a combo index maps directly to an entry here.
	 */
	private List<Account> htdAccounts;
	private Account htdAccount;

	private MergeWithHTDPage page;

	public MergeWithHTDWizard(Account account) {
		this.account = account;
		setWindowTitle(Messages.getString("MergeWithHTDPage.title")); //$NON-NLS-1$
		this.page = new MergeWithHTDPage();
		addPage(this.page);
	}

	@Override
	public boolean performFinish() {
		// If the chosen account already holds statements, the user must confirm; declining returns
		// false, which keeps the wizard open.
		if (CmStatement.findTotalCountForAccount(this.htdAccount) > 0) {
			if (!MessageDialog
					.openQuestion(
							getShell(),
							Messages
									.getString("MergeWithHTDWizard.messageDialog.title"), //$NON-NLS-1$
							Messages
									.getString("MergeWithHTDWizard.messageDialog.text", Account.getDefaultDisplayName(this.htdAccount)))) { //$NON-NLS-1$
				return false;
			}
		}
		// The chosen account is listed first and the cash management account second, and
		// mergeAccounts receives them in that order.
		List<Account> accountsToMerge = new ArrayList<>();
		accountsToMerge.add(this.htdAccount);
		accountsToMerge.add(this.account);
		DatabaseReorganize.mergeAccounts(accountsToMerge);
		StatementView.refresh();
		return true;
	}

	private class MergeWithHTDPage extends WizardPage {

		protected MergeWithHTDPage() {
			super("MergeWithHTDPage"); //$NON-NLS-1$
			setTitle(Messages.getString("MergeWithHTDPage.title")); //$NON-NLS-1$
			setDescription(Messages.getString("MergeWithHTDPage.descrption")); //$NON-NLS-1$
			// Finish stays disabled until an account is selected in the combo.
			setPageComplete(false);
		}

		@Override
		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			setControl(container);
			GridLayout layout = new GridLayout(2, false);
			layout.horizontalSpacing = 20;
			container.setLayout(layout);

			Label label = new Label(container, SWT.NONE);
			label.setText(Messages.getString("MergeWithHTDPage.this")); //$NON-NLS-1$

			label = new Label(container, SWT.NONE);
			label.setText(accountDisplayName(MergeWithHTDWizard.this.account));

			label = new Label(container, SWT.NONE);
			label.setText(Messages.getString("MergeWithHTDPage.other")); //$NON-NLS-1$

			final Combo htdAccountsCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
			// Entries are added in list order, so the combo's selection index can be used directly
			// on htdAccounts.
			MergeWithHTDWizard.this.htdAccounts = findAccounts();
			for (Account account : MergeWithHTDWizard.this.htdAccounts) {
				String displayName = accountDisplayName(account);
				htdAccountsCombo.add(displayName);
			}
			htdAccountsCombo.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// An index of -1 means nothing is selected, which clears the choice and
					// disables Finish.
					if (htdAccountsCombo.getSelectionIndex() > -1) {
						MergeWithHTDWizard.this.htdAccount = MergeWithHTDWizard.this.htdAccounts
								.get(htdAccountsCombo.getSelectionIndex());
						setPageComplete(true);
					} else {
						MergeWithHTDWizard.this.htdAccount = null;
						setPageComplete(false);
					}
				}
			});
		}

		/**
		 * Candidates share the bank of the account being merged and are not cash management
		 * accounts. They match its currency when it has one and have a null or empty
		 * cmIdentification. They are ordered by name, then IBAN, then id.
		 */
		private List<Account> findAccounts() {
			if (MergeWithHTDWizard.this.account != null) {
				ExpressionList<Account> exprList = DB.find(Account.class)
						.where();
				exprList.eq("bank", MergeWithHTDWizard.this.account.getBank()); //$NON-NLS-1$
				exprList.ne("type", Account.Type.CASH_MANAGEMENT); //$NON-NLS-1$
				if (MergeWithHTDWizard.this.account.getCurrency() != null) {
					exprList.eq("currency", //$NON-NLS-1$
							MergeWithHTDWizard.this.account.getCurrency());
				}
				exprList.add(Expr.or(Expr.isNull("cmIdentification"), Expr //$NON-NLS-1$
						.eq("cmIdentification", ""))); //$NON-NLS-1$ //$NON-NLS-2$
				return exprList.order("name asc, iban asc, id asc") //$NON-NLS-1$
						.findList();
			}
			return null;
		}
	}

	/**
	 * Default display name followed by the bank's display name in parentheses.
	 */
	private String accountDisplayName(Account account) {
		return Account.getDefaultDisplayName(account) + " (" + account.getBank().getDisplayName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
