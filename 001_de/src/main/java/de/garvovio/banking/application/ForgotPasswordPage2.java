/*
 * Wizard page that lists a given user's banks in a checkable table and collects the checked ones
 * in a set, which the wizard reads through getResetBanks. Checking a row, Select All and Clear
 * Selection each update the set and the table together. Each then ends with validatePage, which
 * marks the page complete only while at least one row is checked. The page starts incomplete, so
 * the wizard cannot finish until a bank is chosen.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.User;

import java.util.HashSet;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

final public class ForgotPasswordPage2 extends WizardPage {

	final private User user;
	private Table banks;
	/**
	 * Holds the BankSettings of the checked rows. Membership relies on BankSettings equality, and
	 * because this is a set, Select All cannot add a bank twice.
	 */
	final private HashSet<BankSettings> resetBanks = new HashSet<BankSettings>();

	public ForgotPasswordPage2(User user) {
		super("ForgotPasswordPage2"); //$NON-NLS-1$
		this.user = user;
	}

	public HashSet<BankSettings> getResetBanks() {
		return resetBanks;
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.getString("ForgotPasswordPage2.title")); //$NON-NLS-1$
		setDescription(Messages.getString("ForgotPasswordPage2.description")); //$NON-NLS-1$
		// Nothing is checked yet, so finishing stays blocked until the first check.
		setPageComplete(false);
		
		final Composite control = new Composite(parent, SWT.NONE);
		setControl(control);
		control.setLayout(new GridLayout(1, false));

		final Label label = new Label(control, SWT.WRAP);
		final GridData gd2 = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd2.widthHint = 300;
		label.setLayoutData(gd2);
		label.setText(Messages.getString("ForgotPasswordPage2.description.selectBanks")); //$NON-NLS-1$
		
		banks = new Table(control, SWT.BORDER | SWT.CHECK | SWT.MULTI | SWT.V_SCROLL);
		final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.widthHint = 300; 
		gd.heightHint = convertHeightInCharsToPixels(10);
		banks.setLayoutData(gd);
		banks.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only checkbox clicks carry SWT.CHECK in detail, so selecting a row without
				// clicking its checkbox cannot change the set.
				if(e.detail == SWT.CHECK) {
					BankSettings bankSettings = (BankSettings)e.item.getData();
					// remove returns false when the bank was not in the set, and the bank is then
					// added. Each check click therefore toggles membership in step with the
					// checkbox.
					if(!resetBanks.remove(bankSettings))
						resetBanks.add(bankSettings);
					
					validatePage();
				}
			}
		});
		
		// The raw cast lets the result of findBanksForUser be iterated as BankSettings. Each row
		// stores its BankSettings as data so that the listeners can map a row back to its bank.
		for(BankSettings bankSettings: (List<BankSettings>)(List)BankSettings.findBanksForUser(user)) {
			TableItem item = new TableItem(banks, SWT.NONE);
			item.setData(bankSettings);
			item.setText(bankSettings.getDisplayName());
			item.setImage(Bank.getImage(bankSettings));
		}

		final Composite buttonComposite = new Composite(control, SWT.NONE);
		buttonComposite.setLayout(new GridLayout(2, true));
		final Button addAllButton = new Button(buttonComposite, SWT.PUSH);
		addAllButton.setText(Messages.getString("AddUserWizard.selectAll")); //$NON-NLS-1$
		addAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				for(TableItem item: banks.getItems()) {
					if(!item.getChecked())
						item.setChecked(true);
					
					BankSettings bankSettings = (BankSettings)item.getData();
					resetBanks.add(bankSettings);
				}

				validatePage();
			}
		});

		final Button clearSelectionButton = new Button(buttonComposite, SWT.PUSH);
		clearSelectionButton.setText(Messages.getString("UserImportSelectUsersPage.clearSelection")); //$NON-NLS-1$
		clearSelectionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				resetBanks.clear();
				for(TableItem item: banks.getItems()) {
					if(item.getChecked())
						item.setChecked(false);
				}

				validatePage();
			}
		});
	}

	private void validatePage() {
		boolean finishEnabled = false;

		// Scans the checkboxes rather than the set and stops at the first checked row.
		for(TableItem item: banks.getItems()) {
			if(item.getChecked()) {
				finishEnabled = true;
				break;
			}
		}
		
		setPageComplete(finishEnabled);
	}
}
