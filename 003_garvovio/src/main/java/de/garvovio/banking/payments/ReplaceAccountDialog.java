/*
 * Asks the user which account should replace an import's originator account, as a message dialog
 * with a read-only account drop-down and two buttons. The constructor sorts the supplied list in
 * place by the text the account format produces, and createCustomArea fills the drop-down in that
 * same order, so a combo index maps straight to a list index. Pressing either button records the
 * account at the current combo index before the dialog closes. Callers read it from
 * getSelectedAccount together with the returned button id.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Messages;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public final class ReplaceAccountDialog extends MessageDialog
{
	/**
	 * Return codes of open(). They match the positions of the two labels in BUTTONS, and REPLACE
	 * is also the default button.
	 */
	public static final int BUTTON_ID_REPLACE_ACCOUNT = 0;
	public static final int BUTTON_ID_NO_IMPORT = 1;

	private static final String[] BUTTONS =
	{
		BankingApiMessages.getString("GeneralMessages.replaceOriginatorAccount"), //$NON-NLS-1$
		Messages.getString("ReplaceAccountDialog.noImport") //$NON-NLS-1$
	};

	private final List<Account> accounts;
	private final ImportHandler.AccountFormat accountFormat;
	private Combo accountSelectionCombo;
	private Account selectedAccount;

	public ReplaceAccountDialog(Shell parentShell, String originator, List<Account> accounts, ImportHandler.AccountFormat accountFormat)
	{
		super
		(
			parentShell,
			Messages.getString("ReplaceAccountDialog.title"),					//$NON-NLS-1$
			null,
			MessageFormat.format(Messages.getString("ReplaceAccountDialog.label"), originator),	//$NON-NLS-1$
			INFORMATION,
			BUTTONS,
			BUTTON_ID_REPLACE_ACCOUNT
		);
		this.accounts = accounts;
		this.accountFormat = accountFormat;
		// Sorting changes the order of the list the caller passed in, not of a copy.
		Collections.sort(accounts, new Comparator<Account>()
		{
			@Override
			public int compare(Account a1, Account a2)
			{
				return accountFormat.getAccountInfo(a1).compareTo(accountFormat.getAccountInfo(a2));
			}
		});
	}

	@Override
	protected Control createCustomArea(Composite parent)
	{
		Composite customComposite = new Composite(parent, SWT.NONE);
		customComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout layout = new GridLayout(2, false);
		customComposite.setLayout(layout);

		Label accountLabel = new Label(customComposite, SWT.NONE);
		accountLabel.setText(BankingApiMessages.getString("GeneralMessages.account")); //$NON-NLS-1$

		accountSelectionCombo = new Combo(customComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		accountSelectionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		for (int i = 0; i < accounts.size(); i++)
		{
			accountSelectionCombo.add(accountFormat.getAccountInfo(accounts.get(i)), i);
		}
		// Preselects the first entry, which is the lowest account text in string order.
		accountSelectionCombo.select(0);

		return customComposite;
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		// The account is recorded for both buttons, including no import, so callers must check the
		// button id before using it.
		selectedAccount = accounts.get(accountSelectionCombo.getSelectionIndex());
		super.buttonPressed(buttonId);
	}

	public Account getSelectedAccount() {
		return selectedAccount;
	}
}
