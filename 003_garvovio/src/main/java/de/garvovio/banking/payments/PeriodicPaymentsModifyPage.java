/*
 * Wizard page that lets the user pick which fields of the selected periodic payments to change:
 * the debit account, the originator, a search-and-replace in the purpose, and the amount. The
 * constructor uses the selection's payment types to decide which accounts and originators are
 * offered. createControl builds one checkbox per option, and each checkbox enables its own input
 * widget. Every listener ends in a completeness check, either checkData directly or through
 * checkAmount, which sets the error message and page completion. The getters return the chosen
 * values, or null for any option whose box is unchecked.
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
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PeriodicPaymentsModifyPage extends BLWizardPage {
	private Button originatorButton;
	private Combo originatorCombo;
	/**
	 * Mirrors of the checkbox states, set only by the checkbox listeners and read by checkData and
	 * the getters.
	 */
	private boolean replaceOriginator;
	private PaymentOriginator originator;
	/**
	 * Stays null unless the constructor matched exactly one payment type; null or empty hides the
	 * originator row.
	 */
	private List<PaymentOriginator> originators;
	private Button accountButton;
	private Combo accountCombo;
	private boolean replaceAccount;
	private Account account;
	private List<Account> accounts;
	private Button replacePurposeButton;
	private Text searchTF;
	private Text replaceTF;
	private boolean replacePurpose;
	private String searchText = ""; //$NON-NLS-1$
	private String replaceText = ""; //$NON-NLS-1$
	private Button replaceAmountButton;
	private Text amountTF;
	private boolean replaceAmount;
	/**
	 * Last parsed amount, or null when the text could not be parsed; a parsed value may still be
	 * zero or above the limit, which isAmountValid rejects.
	 */
	private BigDecimal amount;
	private Combo currencyCombo;
	/**
	 * Stays null for CCT/CCU and for mixed selections, which makes the account combo use
	 * international display names.
	 */
	private PaymentType paymentType;

	/**
	 * Creates a wizard page
	 * 
	 * @param payments the payment types of the selected payments
	 */
	public PeriodicPaymentsModifyPage(Set<PmtType> payments) {
		super("OpenPaymentsModifyPage"); //$NON-NLS-1$
		
		// Account and originator replacement is offered only when the selection has exactly one
		// payment type; with none or several, both lists stay null and createControl leaves out
		// both rows.
		if (payments.size() == 1) {
			String pmtType = payments.iterator().next().getHandlerKey();
			if (isSepaCredit(pmtType)) {
				// Each branch loads the accounts the current user may use for the order types of
				// this payment type, limited to the account type the format needs, then sorts them
				// by name.
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(payments), AccountType.IBAN));
				originators = PaymentOriginator.findSEPAOriginators(Util.getTenants());
			} else if (isSepaDebit(pmtType)) {
				paymentType = PaymentType.SEPA;
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(payments), AccountType.IBAN));
			} else if ("AXZ".equals(pmtType)) { //$NON-NLS-1$
				paymentType = PaymentType.SEPA_FOREIGN;
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(payments), AccountType.IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC));
				originators = PaymentOriginator.findSEPAOriginators(Util.getTenants());
			} else if ("AZV".equals(pmtType)) { //$NON-NLS-1$
				paymentType = PaymentType.DTAZV;
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(payments), AccountType.GERMAN));
				originators = PaymentOriginator.findOriginatorsForPaymentType(paymentType, Util.getTenants());
			} else if ("RFT".equals(pmtType)) { //$NON-NLS-1$
				paymentType = PaymentType.MT101;
				accounts = getSortedList(new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(payments), AccountType.IBAN_OR_NAT_ACC_NUMBER_AND_BIC));
				originators = PaymentOriginator.findOriginatorsForPaymentType(paymentType, Util.getTenants());
			}
		}
	}
	
	/**
	 * Sorts by name with String.compareTo, so upper-case names come before lower-case ones; this
	 * order is also the order of the combo items.
	 */
	private List<Account> getSortedList(Set<Account> accounts) {
		return accounts.stream()
			.sorted((Account a1, Account a2) -> a1.getName().compareTo(a2.getName()))
			.collect(Collectors.toList());
	}
	
	private boolean isSepaCredit(String pmtType) {
		return "CCT".equals(pmtType) || "CCU".equals(pmtType); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	private boolean isSepaDebit(String pmtType) {
		return "CDD".equals(pmtType) || "CD1".equals(pmtType) || "CDB".equals(pmtType); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
	public void createControl(Composite parent) {
		setTitle(Messages.getString("OpenPaymentsModifyPage.title")); //$NON-NLS-1$
		setDescription(BankingApiMessages.getString("GeneralMessages.modifyPayment.message")); //$NON-NLS-1$
		initHelpSystem("de.garvovio.banking.payments.payments_modify", parent); //$NON-NLS-1$
		
		Composite root = new Composite(parent, SWT.NONE);
		// Two columns: each checkbox sits in the left column and the widget it enables sits in the
		// right.
		root.setLayout(new GridLayout(2, false));
		setControl(root);
		
		if (accounts != null && accounts.size() > 0) {
			accountButton = new Button(root, SWT.CHECK);
			accountButton.setText(BankingApiMessages.getString("GeneralMessages.replaceOriginatorAccount")); //$NON-NLS-1$
			// widgetSelected delegates to widgetDefaultSelected, so either event toggles the combo
			// and revalidates the page.
			accountButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					widgetDefaultSelected(event);
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					replaceAccount = accountButton.getSelection();
					accountCombo.setEnabled(replaceAccount);
					checkData();
				}
			});
		
			accountCombo = new Combo(root, SWT.DROP_DOWN | SWT.READ_ONLY);
			accountCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
			accountCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					// The combo index maps straight onto accounts because the items are added in
					// list order below; changing either order would pick the wrong account.
					account = accounts.get(accountCombo.getSelectionIndex());
					checkData();
				}
			});
			for (Account account : accounts) {
				if (PaymentType.DTAZV.equals(paymentType)) {
					accountCombo.add(Account.getGermanDisplayName(account, true, true));
				} else if (PaymentType.MT101.equals(paymentType)) {
					accountCombo.add(Account.getMT101DisplayName(account, true));
				} else {
					accountCombo.add(Account.getInternationalDisplayName(account, true, true, true));
				}
			}
			// The first entry is preselected and stored, so checking the box without touching the
			// combo replaces with the first account by name.
			accountCombo.select(0);
			account = accounts.get(0);
			accountCombo.setEnabled(false);
		}
		
		if (originators != null && originators.size() > 0) {
			originatorButton = new Button(root, SWT.CHECK);
			originatorButton.setText(BankingApiMessages.getString("GeneralMessages.replaceOriginator")); //$NON-NLS-1$
			originatorButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					widgetDefaultSelected(event);
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					replaceOriginator = originatorButton.getSelection();
					originatorCombo.setEnabled(replaceOriginator);
					checkData();
				}
			});
		
			originatorCombo = new Combo(root, SWT.DROP_DOWN | SWT.READ_ONLY);
			originatorCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
			originatorCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					// Same index mapping as the account combo: the items are added in the order of
					// originators.
					originator = originators.get(originatorCombo.getSelectionIndex());
					checkData();
				}
			});
			for (PaymentOriginator originator : originators) {
				originatorCombo.add(originator.getName());
			}
			originatorCombo.select(0);
			// Preselecting keeps originator non-null, so checkData needs no separate check for
			// this option.
			originator = originators.get(0);
			originatorCombo.setEnabled(false);
		}
		
		replacePurposeButton = new Button(root, SWT.CHECK);
		replacePurposeButton.setText(BankingApiMessages.getString("GeneralMessages.substituteInPurpose")); //$NON-NLS-1$
		replacePurposeButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				widgetDefaultSelected(event);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				replacePurpose = replacePurposeButton.getSelection();
				searchTF.setEnabled(replacePurpose);
				replaceTF.setEnabled(replacePurpose);
				checkData();
			}
		});
		
		// Nested three-column row holding the search field, the label and the replacement field,
		// all sharing the right-hand cell of the root grid.
		Composite craftComposite = new Composite(root, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		craftComposite.setLayout(layout);
		craftComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
		
		searchTF = new Text(craftComposite, SWT.BORDER);
		searchTF.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
		searchTF.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				// Empty search text after trimming marks the page incomplete here without calling
				// checkData, using the checkbox label as the message; the next checkData call
				// shows its own message instead.
				searchText = searchTF.getText().trim();
				if(searchText.length() == 0) {
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.substituteInPurpose"));
					setPageComplete(false);
				}
				else checkData();
			}
		});
		
		Label label = new Label(craftComposite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.by")); //$NON-NLS-1$
		
		replaceTF = new Text(craftComposite, SWT.BORDER);
		replaceTF.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
		replaceTF.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				// The replacement text may be empty; checkData does not require it.
				replaceText = replaceTF.getText().trim();
				checkData();
			}
		});

		// Betrag ersetzen
		replaceAmountButton = new Button(root, SWT.CHECK);
		replaceAmountButton.setText(BankingApiMessages.getString("GeneralMessages.replaceAmount")); //$NON-NLS-1$
		replaceAmountButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				widgetDefaultSelected(event);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				replaceAmount = replaceAmountButton.getSelection();
				amountTF.setEnabled(replaceAmount);
				checkData();
			}
		});

		amountTF = new Text(root, SWT.BORDER);
		amountTF.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
		// Keystrokes are filtered against the positive-numeric pattern, and checkAmount then
		// parses the whole text on every change.
		amountTF.addVerifyListener(event -> event.doit = isCharacterValid(event.character, RegularExpressions.POSITIVE_NUMERIC.getPattern()));
		amountTF.addModifyListener(event -> checkAmount());
		amountTF.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (amount != null) {
					// On leaving the field, a parsed amount is rewritten in the default locale
					// with the currency's default number of fraction digits.
					amountTF.setText(PaymentUtils.formatBigDecimal(amount, java.util.Locale.getDefault(), getCurrency().getDefaultFractionDigits()));
				}
			}
		});

		// All inputs start disabled and the page incomplete, matching the unchecked boxes; the
		// combos were already disabled above.
		searchTF.setEnabled(false);
		replaceTF.setEnabled(false);
		amountTF.setEnabled(false);
		setPageComplete(false);
		Dialog.applyDialogFont(root);
	}
	
	@Override
	public void checkData() {
		// The checks run in order and the first failing one wins. If nothing is checked, the page
		// is incomplete but shows no error. Next comes an empty search text with the purpose box
		// checked, then an amount that did not parse. For example, with purpose checked and an
		// empty search, and amount checked and left blank, only the purpose message shows. Account
		// and originator need no check because a combo entry is always preselected.
		if(!replacePurpose && !replaceAccount && !replaceOriginator && !replaceAmount) {
			setErrorMessage(null);
			setPageComplete(false);
		}
		else if(replacePurpose && searchText.length() == 0) {
			setErrorMessage(Messages.getString("OpenPaymentsModifyPage.textToReplaceMustNotBeEmpty")); //$NON-NLS-1$
			setPageComplete(false);
		}
		else if (replaceAmount && amount == null) {
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.replaceAmountIsMandatory")); //$NON-NLS-1$
			setPageComplete(false);
		}
		else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	/**
	 * Nothing to load or store: the wizard reads the page's getters directly.
	 */
	@Override
	public void initialize() {
	}
	
	@Override
	public void saveData() {
	}
	
	/**
	 * Strips characters that cannot belong to a BigDecimal, parses in the default locale, and
	 * treats a NumberFormatException as no amount. checkData runs only when isAmountValid passes;
	 * otherwise isAmountValid has already marked the page incomplete with its reason.
	 */
	private void checkAmount() {
		try {
			Locale locale = java.util.Locale.getDefault();
			amount = PaymentUtils.parseAmount(getAmountToParse(amountTF.getText(), locale), locale);
		} catch(NumberFormatException e) {
			amount = null;
		}
		if (isAmountValid()) {
			checkData();
		}
	}
	
	/**
	 * Protected hook, so a subclass can change how the raw text is cleaned before parsing.
	 */
	protected String getAmountToParse(String amount, Locale locale) {
		return PaymentUtils.removeNonBigDecimalValues(amount, locale);
	}

	/**
	 * @return true, if the incomplete page message can be removed, otherwise false.
	 */
	protected boolean isAmountValid() {
		// Reasons are tested in order: empty text, unparseable, not above zero, then above the
		// SEPA maximum. For example, "0" parses but fails the positive check.
		if (amountTF.getText().length() == 0) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.replaceAmountIsMandatory")); //$NON-NLS-1$
		} else if (amount == null) {
			setPageIncomplete(Messages.getString("PaymentPage.amountIsInvalid")); //$NON-NLS-1$
		} else if (amount.compareTo(BigDecimal.ZERO) <= 0) {
			setPageIncomplete(Messages.getString("PaymentPage.amountPositive")); //$NON-NLS-1$
		} else if (SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT != null && amount.compareTo(SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT) > 0) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountLimitExceeded", SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT)); //$NON-NLS-1$
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * @param pmtTypes the payment types of the selected payments
	 * @return the order types from the settings, which support this PmtType.
	 */
	private String[] getOrderTypes(Set<PmtType> pmtTypes) {
		// For every active bank of the current user and every given payment type, collects that
		// bank's order type; banks returning null for a type add nothing. The set drops
		// duplicates, so two banks mapping CCT to the same order type give a single entry.
		Set<String> orderTypes = new HashSet<String>();
		if (pmtTypes != null) {
			List<BankUser> bankUsers = BankUser.findActiveBanksForUser(Util.getCurrentUser());
			for (BankUser bankUser : bankUsers) {
				for (PmtType pmtType : pmtTypes) {
					String orderType = SendParameters.getTransferTypeByBank(bankUser.getBank(), pmtType);
					if (orderType != null) {
						orderTypes.add(orderType);
					}
				}
			}
			// Gives an empty array when no bank supports any of the types; null is returned only
			// for null input.
			return orderTypes.toArray(new String[0]);
		}
		return null;
	}
	
	/**
	 * @return the currency selected for this payment
	 */
	public Currency getCurrency() {
		// Uses the combo text as a currency code when there is one, otherwise falls back to
		// PaymentPage.EURO.
		if (currencyCombo != null && currencyCombo.getText() != null && currencyCombo.getText().length() > 0) {
			return Currency.getInstance(currencyCombo.getText());
		}
		return PaymentPage.EURO;
	}
	
	/**
	 * @return The string to search in the payment purpose of the selected items.
	 */
	public String getSearchText() {
		// The getters return null for unchecked options, and the wizard skips every null value, so
		// only checked replacements are applied.
		return replacePurpose ? searchText : null;
	}
	
	/**
	 * @return The string to replace in the payment purpose of the selected items.
	 */
	public String getReplaceText() {
		return replacePurpose ? replaceText : null;
	}
	
	/**
	 * @return account to replace as debit account
	 */
	public Account getAccount() {
		return replaceAccount ? account : null;
	}
	
	/**
	 * @return originator to replace
	 */
	public PaymentOriginator getOriginator() {
		return replaceOriginator ? originator : null;
	}
	
	/**
	 * @return amount to replace
	 */
	public BigDecimal getAmount() {
		return replaceAmount ? amount : null;
	}
}
