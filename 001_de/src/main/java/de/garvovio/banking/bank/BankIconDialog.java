/*
 * Shows a grid of icon buttons taken from either the French or the German icon set, and hands the
 * chosen icon to a subclass. The flag given to the constructor picks the set. createDialogArea
 * adds one 40x40 push button per icon. Each button's handler calls bankChanged with its icon and
 * then closes the dialog. The button bar holds only Cancel, so clicking an icon is the only way a
 * choice is reported.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.api.BankIcons;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public abstract class BankIconDialog extends Dialog {
	
	private final boolean isFrenchBank;
	
	protected BankIconDialog(Shell parentShell, boolean isFrenchBank) {
		super(parentShell);
		this.isFrenchBank = isFrenchBank;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(BankingApiMessages.getString("GeneralMessages.selectBankIcon"));
		Composite main = (Composite) super.createDialogArea(parent);
		// Ten equal-width columns. The description label spans all ten, so icons start on the next
		// row; for example, 23 icons fill two rows and put three on a third.
		main.setLayout(new GridLayout(10, true));
		
		Label lblDescription = new Label(main, SWT.NONE);
		lblDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 10, 1));
		lblDescription.setText(BankingApiMessages.getString("GeneralMessages.selectBankIcon.description"));
		
		BankIcons bankIcons;
		if (isFrenchBank)
			bankIcons = BaseBankPage.FRENCH_BANK_ICONS;
		else
			bankIcons = BaseBankPage.GERMAN_BANK_ICONS;
		
		// If the set is missing or empty, the dialog shows only the description and Cancel.
		if ((bankIcons != null) && (bankIcons.hasIcons())) {
			for (final String icon : bankIcons.getIcons()) {
				final Button button = new Button(main, SWT.PUSH);
				button.setLayoutData(new GridData(40, 40));
				button.setImage(Bank.getImage(icon));
				button.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// bankChanged runs before close, so the subclass handles the icon while
						// the dialog's widgets still exist.
						bankChanged(icon);
						close();
					}
				});
			}
		}
		
		Dialog.applyDialogFont(main);
		return main;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Called once with the icon string of the clicked button; Cancel closes the dialog without
	 * calling it.
	 */
	protected abstract void bankChanged(String icon);
	
}
