/*
 * Wizard page that collects bulk changes for payment templates: a new originator account, a new
 * originator, and a search/replace pair for the purpose text. The constructor looks at the handler
 * key of the given payment types and picks the matching candidate accounts and originators. With
 * zero or several types, both lists stay null and only the purpose controls are built.
 * createControl builds a checkbox and an input for each available option. Every checkbox or field
 * change calls checkData to decide whether the page may complete. The getters pass the chosen
 * values to the wizard and return null for any option left unchecked.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.PermissionsLoader.AccountType;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.util.DateUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PaymentTemplateModifyPage extends BLWizardPage {
	/**
	 * Set only for some handler keys and stays null for CCT and CCU. createControl uses it to pick
	 * the account display format.
	 */
	private PaymentType paymentType;
	
	// Data for the originator replacement
	private Button originatorButton;
	private Combo originatorCombo;
	/**
	 * Mirrors the originator checkbox; getOriginator returns the selection only while this is
	 * true.
	 */
	private boolean replaceOriginator;
	private PaymentOriginator originator;
	/**
	 * Stays null unless the constructor matched a handler that loads originators; in that case
	 * createControl skips the originator row.
	 */
	private List<PaymentOriginator> originators;
	
	// Data for the account replacement
	private Button accountButton;
	private Combo accountCombo;
	private boolean replaceAccount;
	private Account account;
	/**
	 * Kept in name order, and the combo is filled in the same order, so a combo index is also a
	 * list index.
	 */
	private List<Account> accounts;
	
	// Data for execution date modification
	private Button executionDateButton;
	private DateTime dateTime;
	private boolean modifyExecutionDate;
	private Date executionDate;
	
	// Data for the purpose replacement
	private Button replacePurposeButton;
	private Text searchTF;
	private Text replaceTF;
	private boolean replacePurpose;
	/**
	 * Starts as an empty string so checkData can call length() before anything is typed; later
	 * holds the trimmed field text.
	 */
	private String searchText = "";
	private String replaceText = "";
	
	/**
	 * Only a set with exactly one type is inspected, so mixed or empty selections get no account
	 * or originator choices. Each branch builds a PermissionsLoader for the current user and loads
	 * the accounts allowed for the set's bank order types, filtered by an account type that
	 * differs per handler.
	 */
	public PaymentTemplateModifyPage(Set<PmtType> pmtTypes) {
		super("OpenPaymentsModifyPage");
		
		// Find all affected accounts and originators
		if(pmtTypes.size() == 1) {
			String handler = pmtTypes.iterator().next().getHandlerKey();
			if(isSepaCredit(handler)) {
				PermissionsLoader pl = new PermissionsLoader(Util.getCurrentUser());
				accounts = getSortedList(pl.loadAccounts(getOrderTypes(pmtTypes), AccountType.IBAN));
				originators = PaymentOriginator.findSEPAOriginators(Util.getTenants());
			} else if(isSepaDebit(handler)) {
				paymentType = PaymentType.SEPA;
				PermissionsLoader pl = new PermissionsLoader(Util.getCurrentUser());
				accounts = getSortedList(pl.loadAccounts(getOrderTypes(pmtTypes), AccountType.IBAN));
			} else if("AXZ".equals(handler)) {
				paymentType = PaymentType.SEPA_FOREIGN;
				PermissionsLoader pl = new PermissionsLoader(Util.getCurrentUser());
				accounts = getSortedList(pl.loadAccounts(getOrderTypes(pmtTypes), AccountType.IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC));
				originators = PaymentOriginator.findSEPAOriginators(Util.getTenants());
			} else if("AZV".equals(handler)) {
				paymentType = PaymentType.DTAZV;
				PermissionsLoader pl = new PermissionsLoader(Util.getCurrentUser());
				accounts = getSortedList(pl.loadAccounts(getOrderTypes(pmtTypes), AccountType.GERMAN));
				originators = PaymentOriginator.findOriginatorsForPaymentType(paymentType, Util.getTenants());
			} else if("RFT".equals(handler)) {
				paymentType = PaymentType.MT101;
				PermissionsLoader pl = new PermissionsLoader(Util.getCurrentUser());
				accounts = getSortedList(pl.loadAccounts(getOrderTypes(pmtTypes), AccountType.IBAN_OR_NAT_ACC_NUMBER_AND_BIC));
				originators = PaymentOriginator.findOriginatorsForPaymentType(paymentType, Util.getTenants());
			}
		}
	}
	
	/**
	 * Orders by account name with String.compareTo, which is case-sensitive: "Zeta" sorts before
	 * "alpha".
	 */
	private List<Account> getSortedList(Set<Account> accounts) {
		return accounts.stream().sorted((acc1, acc2) -> {
			return acc1.getName().compareTo(acc2.getName());
		}).collect(Collectors.toList());
	}

	private boolean isSepaCredit(String handler) {
		return "CCT".equals(handler) || "CCU".equals(handler);
	}
	
	private boolean isSepaDebit(String handler) {
		return "CDD".equals(handler) || "CD1".equals(handler) || "CDB".equals(handler);
	}

	/**
	 * Lays out a two-column grid in which each option is a checkbox on the left and its input on
	 * the right.
	 */
	public void createControl(Composite parent) {
		setTitle(Messages.getString("OpenPaymentsModifyPage.title"));
		setDescription(BankingApiMessages.getString("GeneralMessages.modifyPayment.message"));		
		initHelpSystem("de.garvovio.banking.payments.payments_modify", parent);

		// Build page
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		setControl(composite);

		// Build account replacement
		if(accounts != null && accounts.size() > 0) {
			accountButton = new Button(composite, SWT.CHECK);
			accountButton.setText(BankingApiMessages.getString("GeneralMessages.replaceOriginatorAccount"));
			accountButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					widgetDefaultSelected(e);
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					// Both selection callbacks end here, so the flag, the combo's enabled state
					// and the validation stay in step whichever event fires.
					replaceAccount = accountButton.getSelection();
					accountCombo.setEnabled(replaceAccount);
					checkData();
				}
			});
			
			accountCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
			accountCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			accountCombo.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Entries were added in list order, so the selection index maps straight into
					// accounts.
					account = accounts.get(accountCombo.getSelectionIndex());
					checkData();
				}
			});
			// German format for DTAZV, MT101 format for MT101, and the international format for
			// everything else, including a null paymentType.
			for(Account account : accounts) {
				if(PaymentType.DTAZV.equals(paymentType)) {
					accountCombo.add(Account.getGermanDisplayName(account, true, true));
				} else if(PaymentType.MT101.equals(paymentType)) {
					accountCombo.add(Account.getMT101DisplayName(account, true));
				} else {
					accountCombo.add(Account.getInternationalDisplayName(account, true, true, true));
				}
			}
			// Preselects the first account so getAccount has a value as soon as the box is
			// checked, even if the combo is never touched. The combo starts disabled to match the
			// unchecked box.
			accountCombo.select(0);
			account = accounts.get(0);
			accountCombo.setEnabled(false);
		}
		
		// Build originator replacement
		if(originators != null && originators.size() > 0) {
			originatorButton = new Button(composite, SWT.CHECK);
			originatorButton.setText(BankingApiMessages.getString("GeneralMessages.replaceOriginator"));
			originatorButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					widgetDefaultSelected(e);
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					replaceOriginator = originatorButton.getSelection();
					originatorCombo.setEnabled(replaceOriginator);
					checkData();
				}
			});
			
			originatorCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
			originatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			originatorCombo.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					originator = originators.get(originatorCombo.getSelectionIndex());
					checkData();
				}
			});
			for(PaymentOriginator originator : originators) {
				originatorCombo.add(originator.getName());
			}
			originatorCombo.select(0);
			// Same preselection as for accounts: checking the box alone yields the first
			// originator.
			originator = originators.get(0);
			originatorCombo.setEnabled(false);
		}
		
		// Build purpose replacement
		replacePurposeButton = new Button(composite, SWT.CHECK);
		// The purpose row is built for every payment type, including when no type could be
		// resolved.
		replacePurposeButton.setText(BankingApiMessages.getString("GeneralMessages.substituteInPurpose"));
		replacePurposeButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				replacePurpose = replacePurposeButton.getSelection();
				searchTF.setEnabled(replacePurpose);
				replaceTF.setEnabled(replacePurpose);
				
				checkData();
			}
		});
		
		// A nested three-column composite holds the search field, the "by" label and the
		// replacement field inside the right-hand column. Zero margins line it up with the combos
		// above.
		Composite c = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		c.setLayout(gridLayout);
		c.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		searchTF = new Text(c, SWT.BORDER);
		searchTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		searchTF.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Trimmed, so input made only of spaces counts as empty and blocks the page at
				// once without waiting for checkData.
				searchText = searchTF.getText().trim();
				if(searchText.length() == 0) {
					setErrorMessage(Messages.getString("OpenPaymentsModifyPage.textToReplaceMustNotBeEmpty"));
					setPageComplete(false);
				} else {
					checkData();
				}
			}
		});
		
		Label label = new Label(c, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.by"));
		
		replaceTF = new Text(c, SWT.BORDER);
		replaceTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		replaceTF.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Stored trimmed but not validated, because checkData checks only the search text.
				replaceText = replaceTF.getText().trim();
				// it is possible that the new string is empty!
				checkData();
			}
		});

		// Both fields start disabled to match the unchecked purpose checkbox.
		searchTF.setEnabled(false);
		replaceTF.setEnabled(false);
		
		executionDate = DateUtils.getCurrentDateWithoutTimeStamp();
		
		// Starts incomplete because no option is checked yet; checkData completes the page once a
		// checkbox is set.
		setPageComplete(false);
		
		// Inform dialog about constructed page
		Dialog.applyDialogFont(composite);
	}

	@Override
	public void checkData() {
		// There are three outcomes. With nothing checked, the page is incomplete and shows no
		// error. With purpose checked and an empty search text, the page shows an error. Anything
		// else completes the page. Example: only the account box checked and an empty search field
		// gives a complete page, since the search text counts only while replacePurpose is true.
		if(!replacePurpose && !replaceAccount && !replaceOriginator) {
			setErrorMessage(null);
			setPageComplete(false);
		} else if(replacePurpose && searchText.length() == 0) {
			setErrorMessage(Messages.getString("OpenPaymentsModifyPage.textToReplaceMustNotBeEmpty"));
			setPageComplete(false);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	@Override
	public void initialize() {
		// Nothing to do
	}

	@Override
	public void saveData() {
		// Nothing to do
	}
		
	/**
	 * Collects the order type of every payment type at every active bank of the current user into
	 * a set, which drops nulls and duplicates. Two banks that map a type to the same order type
	 * yield one entry.
	 */
	private String[] getOrderTypes(Set<PmtType> pmtTypes) {
		if(pmtTypes != null) {
			Set<String> orderTypes = new HashSet<String>();
			for(BankUser user : BankUser.findActiveBanksForUser(Util.getCurrentUser())) {
				for(PmtType type : pmtTypes) {
					String ordertype = SendParameters.getTransferTypeByBank(user.getBank(), type);
					if(ordertype != null) {
						orderTypes.add(ordertype);
					}
				}
			}
			return orderTypes.toArray(new String[orderTypes.size()]);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns null rather than the stored text while purpose replacement is off; the wizard reads
	 * null as "skip this change".
	 */
	public String getSearchText() {
		if(replacePurpose) {
			return searchText;
		} else {
			return null;
		}
	}
	
	public String getReplaceText() {
		if(replacePurpose) {
			return replaceText;
		} else {
			return null;
		}
	}
	
	/**
	 * Null while the box is unchecked; otherwise the combo selection or the preselected first
	 * account.
	 */
	public Account getAccount() {
		if(replaceAccount) {
			return account;
		} else {
			return null;
		}
	}
	
	public PaymentOriginator getOriginator() {
		if(replaceOriginator) {
			return originator;
		} else {
			return null;
		}
	}
}
