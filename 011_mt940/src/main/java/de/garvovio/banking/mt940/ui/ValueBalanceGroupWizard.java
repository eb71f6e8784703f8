/*
 * Creates or edits a CmValueGroup: a name, a tenant, and a set of checked folders and accounts.
 * The tenant is picked in a combo only when more than one tenant exists. Checkbox clicks are
 * recorded in the modified sets as toggles relative to the group's membership when the page was
 * built. performFinish applies those toggles, sets name and tenant, and saves through DB.
 * validatePage runs on every name, tenant or checkbox change and decides whether Finish is
 * enabled.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmValueGroup;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.persistence.PersistenceException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ValueBalanceGroupWizard extends BLWizard {

	private Combo tenantCombo;

	/**
	 * Maps each tenant name shown in the combo to its Tenant. A duplicate name keeps only the last
	 * tenant put.
	 */
	private Map<String,Tenant> tenantMap;

	private Text name;

	private Table accounts;

	/**
	 * Holds the accounts whose checked state differs from the start. A second click removes the
	 * entry, so check then uncheck leaves no change.
	 */
	private HashSet<Account> modifiedAccounts = new HashSet<Account>();

	private HashSet<CmFolder> modifiedGroups = new HashSet<CmFolder>();

	/**
	 * Snapshot of the edited group's membership. It sets the initial check marks and later decides
	 * whether a toggled item is removed or added.
	 */
	private HashSet<Account> existingAccounts = new HashSet<Account>();

	private HashSet<CmFolder> existingGroups = new HashSet<CmFolder>();

	private CmValueGroup group;

	/**
	 * createControl runs when the dialog builds the page, after the constructor has assigned
	 * group, so it can tell create from modify mode.
	 */
	private WizardPage accountPage = new WizardPage("ValueBalanceGroupWizard") {
		public void createControl(Composite parent) {
			if (group != null) {
				setTitle(Messages.getString("ValueBalanceGroupWizard.title.modify")); //$NON-NLS-1$
			} else {
				setTitle(Messages.getString("ValueBalanceGroupWizard.title.create")); //$NON-NLS-1$
			}

			setDescription(BankingApiMessages.getString("GeneralMessages.groupValueBalance.description")); //$NON-NLS-1$

			Composite root = new Composite(parent, SWT.NULL);
			setControl(root);
			root.setLayout(new GridLayout(2, false));
			
			// With a single tenant no combo is built and tenantCombo stays null, so getTenant
			// falls back to the first tenant.
			if (Util.getTenants().size() > 1) {
				Label label = new Label(root, SWT.NULL);
				label.setText(GeneralTexts.DEFAULT.TENANT);
				tenantCombo = new Combo(root, SWT.DROP_DOWN | SWT.READ_ONLY);
				tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				tenantCombo.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent event) {
						validatePage();
					}
				});
				// The items must be filled before setText so the group's tenant name is among the
				// read-only combo's entries.
				initializeTenants();
				if (group != null) {
					tenantCombo.setText(group.getTenant().getName());
				} else {
					tenantCombo.select(0);
				}
			}
			
			Label label = new Label(root, SWT.NULL);
			label.setText(BankingApiMessages.getString("GeneralMessages.name")); //$NON-NLS-1$
			
			name = new Text(root, SWT.BORDER);
			name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			name.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validatePage();
				}
			});
			if (group != null) {
				name.setText(group.getName());
			}

			label = new Label(root, SWT.NULL);
			label.setText(BankingApiMessages.getString("GeneralMessages.selection")); //$NON-NLS-1$
			
			accounts = new Table(root, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
			gd.horizontalSpan = 2;
			gd.widthHint = 300;
			gd.heightHint = convertHeightInCharsToPixels(10);
			accounts.setLayoutData(gd);
			accounts.addSelectionListener(new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent event) {
					// Only checkbox clicks count. Plain row selection does not change membership.
					if (event.detail == SWT.CHECK) {
						Object data = event.item.getData();
						if (data instanceof Account) {
							Account account = (Account)data;
							if (!modifiedAccounts.remove(account)) {
								modifiedAccounts.add(account);
							}						
						} else {
							// Any item that is not an Account is taken as a CmFolder, since only
							// those two kinds are added to the table.
							CmFolder folder = (CmFolder)data;
							if (!modifiedGroups.remove(folder)) {
								modifiedGroups.add(folder);
							}						
						}
						
						validatePage();
					}
				}
			});
			
			if (group != null) {
				existingAccounts.addAll(group.getAccounts());
				existingGroups.addAll(group.getFolders());
			}

			// Folders are listed first, then accounts, each checked if it is in the snapshot taken
			// above.
			for (CmFolder folder : CmFolder.findAll(Util.getCurrentUser())) {
				TableItem item = new TableItem(accounts, SWT.NULL);
				item.setText(folder.getName());
				item.setData(folder);
				item.setChecked(existingGroups.contains(folder));
			}

			boolean onlyPaymentAccounts = Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS);
			for (Account account : Account.findAccounts(Util.getCurrentUser(), null, null, onlyPaymentAccounts)) {
				TableItem item = new TableItem(accounts, SWT.NULL);
				item.setText(Account.getDefaultDisplayName(account));
				item.setImage(Bank.getImage(account.getBank()));
				item.setData(account);
				item.setChecked(existingAccounts.contains(account));
			}
			
			// A new group stays incomplete until a valid name is typed, while an existing group
			// can be finished unchanged.
			if (group == null) {
				setPageComplete(false);
			} else {
				setPageComplete(true);
			}
			
			Dialog.applyDialogFont(root);
		}
		
		private void initializeTenants() {
			tenantMap = new HashMap<String,Tenant>();
			tenantCombo.removeAll();
			for (Tenant tenant : Util.getTenants()) {
				String tenantName = tenant.getName();
				tenantMap.put(tenantName, tenant);
				tenantCombo.add(tenantName);
			}
		}
	};

	public ValueBalanceGroupWizard() {
		this(null);
	}

	public ValueBalanceGroupWizard(CmValueGroup group) {
		this.group = group;

		addPage(accountPage);
		
		setWindowTitle(Messages.getString("ValueBalanceGroupWizard.title")); //$NON-NLS-1$
	}

	@Override
	protected String getWizardName() {
		return "ValueBalanceGroupWizard"; //$NON-NLS-1$
	}

	/**
	 * The name is checked together with the current group and selected tenant. EMPTY and EXISTS
	 * show an error and block Finish, and any other result clears the error.
	 */
	private void validatePage() {
		String nameText = name.getText();
		CmValueGroup.NameError error = CmValueGroup.nameIsValid(group, nameText, getTenant());
		switch (error) {
		case EMPTY:
			accountPage.setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameIsMandatory")); //$NON-NLS-1$
			accountPage.setPageComplete(false);
			break;
		case EXISTS:
			accountPage.setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists")); //$NON-NLS-1$
			accountPage.setPageComplete(false);
			break;
		default:
			accountPage.setPageComplete(true);
			accountPage.setErrorMessage(null);
			break;
		}
	}

	/**
	 * For a wizard opened without a group, this stays null until performFinish creates one.
	 */
	public CmValueGroup getValueGroup() {
		return this.group;
	}

	/**
	 * With existing accounts {A}, unchecking A and checking B gives modifiedAccounts {A, B}. A is
	 * in the snapshot and is removed, while B is not and is added, leaving {B}. Folders follow the
	 * same rule.
	 */
	public boolean performFinish() {
		if (group == null) {
			group = new CmValueGroup();
		}

		group.setName(name.getText());

		for (Account account : modifiedAccounts) {
			if (existingAccounts.contains(account)) {
				group.getAccounts().remove(account);
			} else {
				group.getAccounts().add(account);
			}			
		}

		for (CmFolder folder : modifiedGroups) {
			if (existingGroups.contains(folder)) {
				group.getFolders().remove(folder);
			} else {
				group.getFolders().add(folder);
			}			
		}

		group.setTenant(getTenant());
		 
		// On a persistence failure the error is shown on the page, and returning false keeps the
		// wizard open for another try.
		try {
			DB.save(group);
			return true;
		} catch (PersistenceException e) {
			accountPage.setErrorMessage(e.toString());
			return false;
		}
	}
	
	/**
	 * Resolves the tenant by the combo's displayed name through tenantMap, or else takes the first
	 * entry of Util.getTenants().
	 */
	private Tenant getTenant() {
		if (tenantCombo != null) {
			return tenantMap.get(tenantCombo.getText());
		} else {
			return Util.getTenants().get(0);
		}
	}
}
