/*
 * Provides the base wizard page for entering or editing a bank account, bound to one Account
 * object that every widget listener writes into before calling checkData, which sets the error
 * message and page completion. Subclasses supply the titles, extra fields, validation of those
 * fields and IBAN/BIC generation, and may add calculate/determine buttons. When the account holds
 * a valid BIC and IBAN pattern, a limit group lets the user send a signed "B13" request through
 * PasswordRunnable and SendJob, then fetch "B14" or "B11" replies through FetchJob and reload the
 * account to refresh the label. saveAccount and saveDefaultAccountForOriginators persist results
 * only when checkData leaves the page complete.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.acmt.AcmtUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.CurrenciesLoader;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.transfer.core.FetchJob;
import de.garvovio.banking.transfer.core.SendJob;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/** Abstract wizard page to enter information about an account.	 */
public abstract class AccountPage extends WizardPage {

	/**
	 * Currency preselected in the currency combo when the account has none yet.
	 */
	private static final String EURO = "EUR"; 
	/**
	 * Help context id used both when the control is created and when help is requested.
	 */
	private final static String CONTEXT_HELP = "de.garvovio.banking.payments.payments_account";

	/**
	 * The account all widgets are bound to; saveAccount may replace it with cmAccount, and
	 * refreshLimitInfo replaces it with a copy reloaded from the database.
	 */
	protected Account account;
	/**
	 * Reset to null at the start of saveAccount; if it is non-null after checkData, it is saved as
	 * a MANUAL account in place of account.
	 */
	protected Account cmAccount;

	/**
	 * Created by createIbanTextField; setIban writes into it.
	 */
	private Text ibanText;
	private Text bicText;
	/**
	 * The two buttons exist only if a subclass calls createIbanButton or createBicButton, so the
	 * enable setters check for null.
	 */
	private Button ibanButton;
	private Button bicButton;
	
	/**
	 * Currently chosen default originators per payment type; null stands for the empty combo
	 * entry. Each non-null one gets this account as its default account in
	 * saveDefaultAccountForOriginators.
	 */
	private PaymentOriginator defaultDTAZVOriginator;
	private PaymentOriginator defaultSepaOriginator;
	private PaymentOriginator defaultMT101Originator;
	/**
	 * Created only when the instant payment limit group is shown; refreshLimitInfo reads it.
	 */
	private Label limitInfoLabel;
	/**
	 * Also created only with the limit group; enabled only while the account has a stored limit
	 * request message id.
	 */
	private Button refreshButton;


	/** Creates a page for creating a new account. */
	protected AccountPage() {
		// Both constructors use the same page name.
		super("de.garvovio.banking.payments.AccountPage");
		// A fresh account has no id, so isNewAccount and isAccountEditable return true for it.
		account = new Account();
		setTitle(getTitleNewAccount());
		setDescription(getDescriptionNewAccount());
	}

	/** Creates a page for editing an existing account. */
	protected AccountPage(Account account) {
		super("de.garvovio.banking.payments.AccountPage");
		// The passed account is edited in place; widget changes reach the caller's object before
		// any save.
		this.account = account;
		Account.Type type = account.getType();
		// HTD and cash management accounts get their own title and description; all other types
		// use the subclass texts.
		if (Account.Type.HTD.equals(type)) {
			setTitle(BankingApiMessages.getString("GeneralMessages.editHTDAccount"));
			setDescription(BankingApiMessages.getString("GeneralMessages.editHTDAccountLead"));			
		} else if (Account.Type.CASH_MANAGEMENT.equals(type)) {
			setTitle(BankingApiMessages.getString("GeneralMessages.editCMAccount"));
			setDescription(BankingApiMessages.getString("GeneralMessages.editCMAccountLead"));			
		} else {
			setTitle(getTitleModifyAccount());
			setDescription(getDescriptionModifyAccount());
		}
	}


	/**
	 * Subclass hooks supplying title and description for the new-account and modify-account cases.
	 */
	protected abstract String getTitleNewAccount();
	protected abstract String getDescriptionNewAccount();
	protected abstract String getTitleModifyAccount();
	protected abstract String getDescriptionModifyAccount();

	
	/** Returns the account being configured by this page. */
	protected Account getAccount() {return account;}


	/**
	 * Builds the form in a fixed order: bank, name, description, owner, optional HTD owner,
	 * subclass fields, IBAN, BIC, currency, default originators, and the optional limit group.
	 */
	@Override
	public final void createControl(Composite parent) {
		IWorkbenchHelpSystem hs = PlatformUI.getWorkbench().getHelpSystem();
		// The workbench may not provide a help system, so help is attached only when one exists.
		if (hs != null) hs.setHelp(parent, CONTEXT_HELP);

		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Every row adds a label in the first column and a control in the second; rows that add
		// only one widget must span or pad to keep this pairing.
		container.setLayout(new GridLayout(2, false));


		// bank
		Label bankLabel = new Label(container, SWT.NONE);
		bankLabel.setText(GeneralTexts.DEFAULT.BANK);
		Combo bankSelector = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		bankSelector.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Combo item i shows bank i of this list, so a selection index maps straight back to the
		// list.
		final List allBankSettings = BankSettings.findBanksForUser(Util.getCurrentUser());
		int initialSelectedBank = 0;
		for (int i = 0; i < allBankSettings.size(); i++) {
			bankSelector.add(((BankSettings) allBankSettings.get(i)).getDisplayName());
			// Preselects the account's bank if found; otherwise index 0 stays selected.
			if (account.getBank() != null && account.getBank().equals(allBankSettings.get(i))) initialSelectedBank = i;
		}
		bankSelector.select(initialSelectedBank);
		bankSelector.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Maps the chosen combo index back into the bank list and stores it on the
				// account.
				AccountPage.this.account.setBank((BankSettings) allBankSettings.get(bankSelector.getSelectionIndex()));
				checkData();
			}
		});
		// the bank can only be chosen for a new account
		bankSelector.setEnabled(isNewAccount());


		// name
		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setText(GeneralTexts.DEFAULT.NAME);
		final Text nameText = new Text(container, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The name field starts empty when the account has no name.
		if (account.getName() != null) nameText.setText(account.getName());
		nameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The name is trimmed, so whitespace-only input such as "   " becomes "" and is
				// stored as null.
				if (nameText.getText()!= null && nameText.getText().length() > 0) {
					account.setName(nameText.getText().trim());
					if (account.getName().length() == 0) {
						account.setName(null);
					}
				} else
					account.setName(null);
				checkData();
			}
		});
		// At most 50 characters can be typed into the name field.
		nameText.setTextLimit(50);
		// Whether the name can be changed is a per-user preference, independent of the account
		// type.
		nameText.setEnabled(PreferenceUtil.doRenameAccounts(Util.getCurrentUser()));

		
		// description (account name)
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.DESCRIPTION);
		// Unlike the name, the description is stored untrimmed; only an empty field becomes null.
		final Text description = new Text(container, SWT.BORDER);
		description.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (account.getDescription() != null) description.setText(account.getDescription());
		description.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (description.getText() != null && description.getText().length() > 0) {
					account.setDescription(description.getText());
					if (account.getDescription().length() == 0) 
						account.setDescription(null);
				} else
					account.setDescription(null);
				checkData();
			}
		});
		description.setTextLimit(256);
		// setEditable keeps the text selectable even when the account may not be changed.
		description.setEditable(isAccountEditable());

		
		// account owner
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.ACCOUNT_OWNER);
		// Owner is stored untrimmed as typed; an empty field becomes null.
		final Text owner = new Text(container, SWT.BORDER);
		owner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (account.getAccountHolder() != null) owner.setText(account.getAccountHolder());
		owner.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (owner.getText() != null && owner.getText().length() > 0) {
					account.setAccountHolder(owner.getText());
					if (account.getAccountHolder().length() == 0) {
						account.setAccountHolder(null);
					}
				}
				else
					account.setAccountHolder(null);
				checkData();
			}
		});
		owner.setTextLimit(256);
		// Editability of the owner follows the same per-user preference as the name.
		owner.setEnabled(PreferenceUtil.doRenameAccounts(Util.getCurrentUser()));

		// HTD account owner, shown if it differs from the account owner
		if (account.getAccountHolderHTD() != null && account.getAccountHolderHTD().length() > 0 && !account.getAccountHolderHTD().equals(account.getAccountHolder())) {
			// Shown only when a non-empty HTD holder exists and differs from the account holder.
			new Label(container, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.accountholderHTD"));
			Composite holderComposite = new Composite(container, SWT.NONE);
			GridLayout gridLayout = new GridLayout(2, false);
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			holderComposite.setLayout(gridLayout);
			holderComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			final Text holderText = new Text(holderComposite, SWT.BORDER);
			holderText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			if (account.getAccountHolderHTD() != null) holderText.setText(account.getAccountHolderHTD());
			// The HTD holder is display only; Apply copies it into the owner field, whose modify
			// listener then updates the account and revalidates.
			holderText.setEnabled(false);
			Button applyButton = new Button(holderComposite, SWT.PUSH);
			applyButton.setText(BankingApiMessages.getString("GeneralMessages.apply"));
			applyButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					owner.setText(account.getAccountHolderHTD());
				}
			});
		}
		
		// fields specific to the concrete account page
		createSpecialAccountFields(container);

		// iban
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.IBAN);
		// Subclass fields come before IBAN and BIC, so they appear above them in the grid.
		createIbanTextField(container);

		// bic
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.BIC);
		createBicTextField(container);

		// currency
		new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.CURRENCY);
		final Combo currencySelector = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		currencySelector.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		String currencies[] = null;
		try {
			// If the currency list cannot be read, the error is logged and the combo stays empty.
			currencies = CurrenciesLoader.getCurrencies();
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", Status.OK, "Error loading currency.properties", e));
			currencies = new String[0];
		}
		int initialSelectedCurrency = 0;
		for (int i = 0; i < currencies.length; i++) {
			currencySelector.add(currencies[i]);
			// Preselection order: the account's own currency, else EUR when the account has none,
			// else index 0.
			if (account.getCurrency() != null && account.getCurrency().equals(currencies[i])) initialSelectedCurrency = i;
			else if (account.getCurrency() == null && EURO.equals(currencies[i])) initialSelectedCurrency = i;
		}
		currencySelector.select(initialSelectedCurrency);
		currencySelector.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// In a read-only combo the text equals the selected item, so this stores the
				// chosen code.
				account.setCurrency(currencySelector.getText());
				checkData();
			}
		});
		// Currency can only be changed for new or manual accounts.
		currencySelector.setEnabled(isAccountEditable());


		// default originator
		createDefaultOriginatorComboboxes(container);
		

		// Defaults are written back so the account matches what the bank and currency combos show
		// even if the user never touches them.
		if (account.getBank() == null) account.setBank((BankSettings) allBankSettings.get(0));
		if (account.getCurrency() == null) account.setCurrency(currencies[initialSelectedCurrency]);

		// The limit group appears only for an account whose BIC and IBAN pattern are already valid
		// when the page opens.
		if (PaymentUtils.isBIC(account.getBic()) && IbanUtil.checkIbanPattern(account.getIban())) {
			// Two empty labels fill a whole grid row, leaving a gap before the group.
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
			Group limitGroup = new Group(container, SWT.NONE);
			limitGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			// Three columns, one per button; the info label spans all three above them.
			limitGroup.setLayout(new GridLayout(3, false));
			limitGroup.setText(BankingApiMessages.getString("Acmt.instantPaymentLimit"));
			limitInfoLabel = new Label(limitGroup, SWT.NONE);
			limitInfoLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
			// Text is built from the account's stored limit, type, state and timestamp.
			limitInfoLabel.setText(getLimitInfo(account));
			Button changeLimitButton = new Button(limitGroup, SWT.PUSH);
			changeLimitButton.setText(BankingApiMessages.getString("Acmt.request"));
			changeLimitButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Sends a new limit request; on success a request dialog opens.
					sendAcmt013();
				}
			});
			Button updateLimitButton = new Button(limitGroup, SWT.PUSH);
			updateLimitButton.setText(GeneralTexts.DEFAULT.MODIFY);
			updateLimitButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The dialog gets this page so it can act on the page after the change.
					InstantPaymentLimitChangeDialog infoDialog = new InstantPaymentLimitChangeDialog(AccountPage.this, account);
					infoDialog.open();
				}
			});
			refreshButton = new Button(limitGroup, SWT.PUSH);
			// A stored message id means a request was sent earlier, so fetching its reply makes
			// sense.
			refreshButton.setEnabled(account.getIpLimitMsgId() != null);
			refreshButton.setText(GeneralTexts.DEFAULT.UPDATE);
			refreshButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Disabled before fetching so the user cannot start a second fetch;
					// updateRefreshButton re-enables it on warnings.
					disableRefreshButton();
					fetchAcmt014();
				}
			});
		}

		// finishing up...
		Dialog.applyDialogFont(container);
		// Validates the initial values so page completion is correct, then clears any error so the
		// page does not open with an error shown.
		checkData();
		setErrorMessage(null);
	}

	
	/**
	 * Builds "amount type (state date)". Example: limit 500, DAY_LIMIT, CONFIRMED with a timestamp
	 * gives the formatted 500 EUR, the day-limit text, then the confirmed text with the date in
	 * parentheses. Without a limit and without NO_LIMIT it returns only the not-yet-known text and
	 * ignores the timestamp.
	 */
	private String getLimitInfo(Account account) {
		BigDecimal limit = account.getIpLimit();
		Account.LimitType limitType = account.getIpLimitType();
		Account.LimitState limitState = account.getIpLimitState();
		Timestamp timestamp = account.getIpLimitTime();
		StringBuilder limitInfo = new StringBuilder();
		if (limit == null) {
			if (Account.LimitType.NO_LIMIT.equals(limitType)) {
				limitInfo.append(BankingApiMessages.getString("GeneralMessages.noLimit"));
				limitInfo.append(' ');
			} else return BankingApiMessages.getString("Acmt.limitNotYetKnown");
		} else if (Account.LimitType.DAY_LIMIT.equals(limitType)) {
			// Amounts are always formatted as EUR, whatever the account currency is.
			limitInfo.append(PaymentUtils.formatAmount(limit, Currency.getInstance("EUR")));
			limitInfo.append(' ');
			limitInfo.append(BankingApiMessages.getString("GeneralMessages.dayLimit"));
			limitInfo.append(' ');
		} else if (Account.LimitType.TRANSACTION_LIMIT.equals(limitType)) {
			limitInfo.append(PaymentUtils.formatAmount(limit, Currency.getInstance("EUR")));
			limitInfo.append(' ');
			limitInfo.append(BankingApiMessages.getString("GeneralMessages.transactionLimit"));
			limitInfo.append(' ');
		} else if (Account.LimitType.NO_LIMIT.equals(limitType)) {
			// A known amount paired with NO_LIMIT is shown as the not-set text; a known amount
			// with any other or null type adds nothing before the timestamp part.
			limitInfo.append(BankingApiMessages.getString("Acmt.limitNotSet"));
			limitInfo.append(' ');
		}
		if (timestamp != null) {
			String date = DateFormat.getDateTimeInstance().format(timestamp);
			limitInfo.append('(');
			// Any state other than SUBMITTED or CONFIRMED, including null, is shown as rejected.
			if (Account.LimitState.SUBMITTED.equals(limitState)) {
				limitInfo.append(MessageFormat.format(BankingApiMessages.getString("Acmt.submittedAtBankOnNotYetConfirmed"), date));
			} else if (Account.LimitState.CONFIRMED.equals(limitState)) {
				limitInfo.append(MessageFormat.format(BankingApiMessages.getString("Acmt.confirmedByBankOn"), date));
			} else {
				limitInfo.append(MessageFormat.format(BankingApiMessages.getString("Acmt.rejectedByBankOn"), date));				
			}
			limitInfo.append(')');
		}	
		return limitInfo.toString();
	}


	/** Saves the account. */
	public final void saveAccount() {
		// Cleared first so only a value set during this checkData run can replace account.
		cmAccount = null;
		checkData();
		// Nothing is saved while validation leaves the page incomplete.
		if (isPageComplete()) {
			if (cmAccount != null) {
				account = cmAccount;
				account.setType(Account.Type.MANUAL);
			}
			account.save();
		}
	}

	/** Validates the data entered. */
	protected final void checkData() {
		// Only MANUAL accounts are validated here; for other types the page completion and error
		// message stay as they were.
		if (!Account.Type.MANUAL.equals(account.getType()))
			return;

		// A null IBAN or BIC passes; checks run in the order IBAN, BIC, subclass fields, and the
		// first failure stops the rest.
		if (account.getIban() != null && !IbanUtil.checkIban(account.getIban())) {
			setErrorMessage(Messages.getString("BaseWizardPage.recipientIbanIsInvalid"));
			setPageComplete(false);
			return;
		}
		if (account.getBic() != null && !RegularExpressions.BIC.matches(account.getBic())) {
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.bicInvalid"));
			setPageComplete(false);
			return;
		}

		// This method never marks the page complete or clears the error itself, so on success that
		// is left to checkSpecialAccountFields.
		checkSpecialAccountFields();
	}


	protected final boolean isNewAccount() {
		// An account without a database id has not been saved yet.
		return account.getId() == null;
	}


	/** If true, the properties of this account may be modified.
	 * This is the case for a new account or an account of manual type. */
	protected final boolean isAccountEditable() {
		// New accounts and manual accounts may have their description, IBAN, BIC and currency
		// edited.
		return account.getId() == null || Account.Type.MANUAL.equals(account.getType());
	}


	
	protected final void setIbanButtonEnabled (boolean enabled) {
		// No-op when the subclass never created the IBAN button.
		if (ibanButton != null) ibanButton.setEnabled(enabled);
	}
	protected final void setBicButtonEnabled(boolean enabled) {
		// No-op when the subclass never created the BIC button.
		if (bicButton != null) bicButton.setEnabled(enabled);

	}


	/** Creates the IBAN text field. */
	protected void createIbanTextField(Composite parent) {
		ibanText = new Text(parent, SWT.BORDER);
		ibanText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Stored IBANs are compact; formatIfIBAN prepares them for display.
		if (account.getIban() != null) ibanText.setText(IbanUtil.formatIfIBAN(account.getIban()));
		ibanText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (ibanText.getText() != null && ibanText.getText().length() > 0) {
					// The account always receives the IBAN without spaces; the grouping spaces
					// exist only in the text field.
					String newIbanText = ibanText.getText().replace(" ", "").trim();
					account.setIban(newIbanText);
				} else
					account.setIban(null);
				checkData();
			}
		});
		ibanText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Only ASCII letters, digits and control characters pass; events with a control
				// character, such as deletions, are let through unchanged.
				e.doit = Character.isISOControl(e.character)
				|| (e.character >= '0' && e.character <= '9')
				|| (e.character >= 'A' && e.character <= 'Z')
				|| (e.character >= 'a' && e.character <= 'z');
				if (e.doit) {
					// Inserted text is uppercased and stripped of spaces before new grouping
					// spaces are added.
					e.text = e.text.replaceAll(" ", "").toUpperCase();
					StringBuilder stringBuilder = new StringBuilder();
					// Converts the insertion offset into a position in the compact IBAN. Example:
					// "DE12 3456" with insertion at 9 finds one space, so the position is 8.
					int currentLength = e.start;
					String text = ibanText.getText();
					// Remove spaces from length calculation to get the same result as on modify text event. 
					int index = text.lastIndexOf(' ', currentLength);
					while (index >= 0) {
						--currentLength;
						index = text.lastIndexOf(' ', index - 1);
					}
					// A space goes before each character landing on a position divisible by 4
					// except 0. Continuing the example, inserting "7" at position 8 yields " 7",
					// giving "DE12 3456 7".
					for (int i = 0; i < e.text.length(); i++) {
						if ((i + currentLength) % 4 == 0 && (i + currentLength) > 0)
							stringBuilder.append(" ");
						stringBuilder.append(e.text.charAt(i));
					}
					e.text = stringBuilder.toString();
				}
			}
		});
		// The 34-character limit applies to the displayed text, grouping spaces included.
		ibanText.setTextLimit(34);
		ibanText.setEditable(isAccountEditable());
	}


	/** Creates the BIC text field. */
	protected void createBicTextField(Composite parent) {
		bicText = new Text(parent, SWT.BORDER);
		bicText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (account.getBic() != null) bicText.setText(account.getBic());
		bicText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (bicText.getText() != null && bicText.getText().length() > 0) {
					// The BIC is stored as shown in the field; the verify listener keeps it
					// uppercase and free of spaces.
					account.setBic(bicText.getText());
				} else
					account.setBic(null);
				checkData();
			}
		});
		bicText.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Same character filter as the IBAN field, but no grouping is applied.
				e.doit = Character.isISOControl(e.character) || (e.character >= '0'
				 	 && e.character <= '9') || (e.character >= 'A'
				 	 && e.character <= 'Z')	|| (e.character >= 'a' && e.character <= 'z');
				if (e.doit) e.text = e.text.toUpperCase();
			}
		});
		// A BIC field holds at most 11 characters.
		bicText.setTextLimit(11);
		bicText.setEditable(isAccountEditable());
	}


	/**
	 * Sets the given string as the new content of the IBAN text field so that the user can modify it.
	 * @param newIban The iban as a string.
	 */
	protected final void setIban(String newIban) {
		// setText also fires the verify and modify listeners, so the text is grouped, copied into
		// the account and validated.
		ibanText.setText(newIban);
	}


	protected final void setBic(String newBic) {
		// Like setIban, this updates the account and revalidates through the modify listener.
		bicText.setText(newBic);
	}


	/**
	 * Creates the button for calculating the IBAN.
	 */
	protected final void createIbanButton(Composite parent) {
		// Starts disabled; subclasses enable it with setIbanButtonEnabled, and a click calls
		// generateIban.
		ibanButton = new Button(parent, SWT.PUSH);
		ibanButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		ibanButton.setText(GeneralTexts.DEFAULT.CALCULATE);
		ibanButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				generateIban();
			}	
		});
		ibanButton.setEnabled(false);
	}

	/**
	 * Creates the button for determining the BIC.
	 */
	protected final void createBicButton(Composite parent) {
		// Starts disabled; subclasses enable it with setBicButtonEnabled, and a click calls
		// generateBic.
		bicButton = new Button(parent, SWT.PUSH);
		bicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		bicButton.setText(GeneralTexts.DEFAULT.DETERMINE);
		bicButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				generateBic();
			}	
		});
		bicButton.setEnabled(false);
	}


	/** Creates the fields specific to the concrete account page. */
	protected abstract void createSpecialAccountFields(Composite parent);


	/** Validates the fields specific to the concrete account page. */
	protected abstract void checkSpecialAccountFields();


	/** Generates an IBAN from the entered parameters. */
	protected abstract void generateIban();


	/** Determines a BIC. */
	protected abstract void generateBic();

	
	/**
	 * Adds one originator combo each for SEPA, DTAZV and MT101. Entry 0 is empty and means no
	 * default; entry i maps to originator i-1 of the matching list.
	 */
	protected void createDefaultOriginatorComboboxes(Composite parent) {
		new Label(parent, SWT.NONE).setText(Messages.getString("AccountPage.defaultOriginator", "SEPA"));
		final Combo defaultSepaOriginatorCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		defaultSepaOriginatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(parent, SWT.NONE).setText(Messages.getString("AccountPage.defaultOriginator", "DTAZV"));
		final Combo defaultDTAZVOriginatorCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		defaultDTAZVOriginatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(parent, SWT.NONE).setText(Messages.getString("AccountPage.defaultOriginator", "MT101"));
		final Combo defaultMT101OriginatorCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		defaultMT101OriginatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Originators are looked up per payment type for the current tenants.
		final List allSepaOriginators = PaymentOriginator.findOriginatorsForPaymentType(PaymentType.SEPA, Util.getTenants());
		final List allDTAZVOriginators = PaymentOriginator.findOriginatorsForPaymentType(PaymentType.DTAZV, Util.getTenants());
		final List allMT101Originators = PaymentOriginator.findOriginatorsForPaymentType(PaymentType.MT101, Util.getTenants());
		// The empty first entry lets the user clear a default originator.
		defaultSepaOriginatorCombo.add(""); //$NON-NLS-1$
		for (int i = 0; i < allSepaOriginators.size(); i++) {
			defaultSepaOriginatorCombo.add(((PaymentOriginator) allSepaOriginators.get(i)).getName());
		}
		defaultDTAZVOriginatorCombo.add(""); //$NON-NLS-1$
		for (int i = 0; i < allDTAZVOriginators.size(); i++) {
			defaultDTAZVOriginatorCombo.add(((PaymentOriginator) allDTAZVOriginators.get(i)).getName());
		}
		defaultMT101OriginatorCombo.add(""); //$NON-NLS-1$
		for (int i = 0; i < allMT101Originators.size(); i++) {
			defaultMT101OriginatorCombo.add(((PaymentOriginator) allMT101Originators.get(i)).getName());
		}
		defaultDTAZVOriginatorCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				checkData();
				// Example: choosing entry 2 picks element 1 of the DTAZV list; entry 0 clears the
				// originator on the account.
				if (defaultDTAZVOriginatorCombo.getSelectionIndex() != 0) {
					defaultDTAZVOriginator = (PaymentOriginator) allDTAZVOriginators.get(defaultDTAZVOriginatorCombo.getSelectionIndex() - 1);
				} else {
					defaultDTAZVOriginator = null;
				}
				account.setDtazvOriginator(defaultDTAZVOriginator);
			}
		});
		defaultMT101OriginatorCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				checkData();
				if (defaultMT101OriginatorCombo.getSelectionIndex() != 0) {
					defaultMT101Originator = (PaymentOriginator) allMT101Originators.get(defaultMT101OriginatorCombo.getSelectionIndex() - 1);
				} else {
					defaultMT101Originator = null;
				}
				account.setMt101Originator(defaultMT101Originator);
			}
		});
		defaultSepaOriginatorCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				checkData();
				if (defaultSepaOriginatorCombo.getSelectionIndex() != 0) {
					defaultSepaOriginator = (PaymentOriginator) allSepaOriginators.get(defaultSepaOriginatorCombo.getSelectionIndex() - 1);
				} else {
					defaultSepaOriginator = null;
				}
				account.setSepaOriginator(defaultSepaOriginator);
			}
		});
		// All combos start on the empty entry and move only when an originator is found below.
		defaultMT101OriginatorCombo.select(0);
		defaultDTAZVOriginatorCombo.select(0);
		defaultSepaOriginatorCombo.select(0);
		// Originators already stored on the account take precedence over the dialog settings
		// fallback.
		defaultDTAZVOriginator = account.getDtazvOriginator();
		defaultMT101Originator = account.getMt101Originator();
		defaultSepaOriginator = account.getSepaOriginator();
		
		IDialogSettings settings = Activator.getDefault().getDialogSettings();		
		// Fallback: the payment wizard's settings section maps the account's international display
		// name to an originator name.
		if (defaultDTAZVOriginator == null && settings != null && settings.getSection("AZVPaymentWizard") != null ) { //$NON-NLS-1$
			String key = Account.getInternationalDisplayName(account, false, true, true);
			String originatorName = settings.getSection("AZVPaymentWizard").get(key); //$NON-NLS-1$
			// Matches by name and takes the first hit; no match leaves the originator null. A
			// match found here is kept in the field but not written to the account at this point.
			defaultDTAZVOriginator = (PaymentOriginator) allDTAZVOriginators.stream().filter(e->((PaymentOriginator)e).getName().equals(originatorName)).findFirst().orElse(null);
		}
		if (defaultDTAZVOriginator != null) {
			// indexOf selects the first combo entry with that name.
			defaultDTAZVOriginatorCombo.select(defaultDTAZVOriginatorCombo.indexOf(defaultDTAZVOriginator.getName()));
		}
		if (defaultSepaOriginator == null && settings != null && settings.getSection("SEPACreditPaymentWizard") != null ) { //$NON-NLS-1$
			String key = Account.getInternationalDisplayName(account, false, true, true);
			String originatorName = settings.getSection("SEPACreditPaymentWizard").get(key); //$NON-NLS-1$
			defaultSepaOriginator = (PaymentOriginator) allSepaOriginators.stream().filter(e->((PaymentOriginator)e).getName().equals(originatorName)).findFirst().orElse(null);
		}
		if (defaultSepaOriginator != null) {
			defaultSepaOriginatorCombo.select(defaultSepaOriginatorCombo.indexOf(defaultSepaOriginator.getName()));
		}		
		if (defaultMT101Originator == null && settings != null && settings.getSection("MT101PaymentWizard") != null ) { //$NON-NLS-1$
			String key = Account.getInternationalDisplayName(account, false, true, true);
			String originatorName = settings.getSection("MT101PaymentWizard").get(key); //$NON-NLS-1$
			defaultMT101Originator = (PaymentOriginator) allMT101Originators.stream().filter(e->((PaymentOriginator)e).getName().equals(originatorName)).findFirst().orElse(null);
		}
		if (defaultMT101Originator != null) {
			defaultMT101OriginatorCombo.select(defaultMT101OriginatorCombo.indexOf(defaultMT101Originator.getName()));
		}
	}
	
	
	/** Saves this account as default account for originators or clears the stored dialog settings entry if an originator is no more default. */
	public final void saveDefaultAccountForOriginators() {
		// Validates first; originators and settings change only when the page is complete.
		checkData();
		IDialogSettings settings = Activator.getDefault().getDialogSettings();		
			
		// Settings entry key built from the account text and bank display name; the account must
		// have a bank.
		final String key = account.toString()+" (" + account.getBank().getDisplayName()+")";		 //$NON-NLS-1$ //$NON-NLS-2$
		if (this.isPageComplete()) {
			if (defaultMT101Originator != null) {
				defaultMT101Originator.setDefaultAccount(account);
				defaultMT101Originator.save();
			} else {
				if (settings != null && settings.getSection("MT101PaymentWizard") != null ) { //$NON-NLS-1$
					IDialogSettings mt101 = settings.getSection("MT101PaymentWizard"); //$NON-NLS-1$
					// Only an existing entry is overwritten, with an empty string, so that wizard
					// no longer finds this account's originator.
					if (mt101.get(key) != null) mt101.put(key, ""); //$NON-NLS-1$
				}
			}
			if (defaultSepaOriginator != null) {
				defaultSepaOriginator.setDefaultAccount(account);
				defaultSepaOriginator.save();
			} else {
				if (settings != null && settings.getSection("SEPACreditPaymentWizard") != null ) { //$NON-NLS-1$
					IDialogSettings sepaCredit = settings.getSection("SEPACreditPaymentWizard"); //$NON-NLS-1$
					if (sepaCredit.get(key) != null) sepaCredit.put(key, ""); //$NON-NLS-1$
				}
			}
			if (defaultDTAZVOriginator != null) {
				defaultDTAZVOriginator.setDefaultAccount(account);
				defaultDTAZVOriginator.save();
			} else {
				if (settings != null && settings.getSection("AZVPaymentWizard") != null ) { //$NON-NLS-1$
					IDialogSettings azvPayment = settings.getSection("AZVPaymentWizard"); //$NON-NLS-1$
					if (azvPayment.get(key) != null) azvPayment.put(key, ""); //$NON-NLS-1$
				}
			}
		}
	}


	/**
	 * Sends a "B13" request: stores a new message id on the account, builds the request file,
	 * creates the display text and digest, collects signing data, and schedules a SendJob after
	 * authentication. Returns false on any exception.
	 */
	private boolean sendAcmt013() {
		try {
			List authData = new ArrayList();
			String proto = "B13"; //$NON-NLS-1$
			BankSettings bankSettings = account.getBank();
			Bank bank = Bank.getBank(bankSettings);
	
			// Message and process ids derive from the current time at second precision.
			SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String timestamp = format.format(new Date());
			String msgId = "MSGID " + timestamp;
			String prcId = "PRCID " + timestamp;
			// The id is saved before sending so the refresh button can later fetch the reply.
			account.setIpLimitMsgId(msgId);
			account.save();
			File sigFile = AcmtUtil.createAcmt013File(msgId, prcId, account);
	
			DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(proto, bank);
			IFileStore fileStore = EFS.getStore(URIUtil.toURI(sigFile.getAbsolutePath()));
			// The display text and digest are computed from the file contents for the bank's
			// display handler.
			DisplayMessageAndDigest displayMessageAndDigest = Util.generateDisplayMessage(displayFileHandler, null,
					fileStore, false, true);
	
			// The digest follows the bank's signature version and is tied to the order type and
			// file.
			DataToSign dataToSign = new DataToSign(bankSettings, displayMessageAndDigest.digest(bank.getSignatureVersion()), proto, sigFile);
			dataToSign.setTicket(displayMessageAndDigest.getSigningInfo().getText());
			authData.add(dataToSign);
	
			// Runs forked and cancelable; PasswordRunnable asks for authentication before calling
			// runAuthenticated.
			getContainer().run(true, true, new PasswordRunnable(authData) {
				@Override
				public void runAuthenticated() throws InvocationTargetException, InterruptedException {
					String description = "B13"; //$NON-NLS-1$
					// For H005 or newer protocols the order description is formatted with
					// BtfFormatter.
					if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
						description = BtfFormatter.formatCode(description);
					}
					Job job = new SendJob(bank, fileStore, sigFile.length(), description, null,
							false, displayMessageAndDigest.getSigningInfo(), true);
					job.addJobChangeListener(new JobChangeAdapter() {
						@Override
						public void done(IJobChangeEvent event) {
							// The job listener runs off the UI thread, so the dialog is opened
							// through asyncExec; nothing opens on failure.
							if (event.getResult().isOK()) {
								Display.getDefault().asyncExec(
									() ->
									{
									InstantPaymentLimitRequestDialog infoDialog = new InstantPaymentLimitRequestDialog(AccountPage.this.getShell(), AccountPage.this.account, AccountPage.this);
									infoDialog.open();																		
									}
								);
							}
						}
					});
					job.setUser(true);
					job.schedule();
				}
			});
		} catch (Exception e) {
			// The error is logged, then shown on the current wizard page; an
			// InvocationTargetException is unwrapped to its cause.
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", Status.OK, "Exception in SendFileWizard.performFinish", e));
			IWizardPage wiz = getContainer().getCurrentPage();
			if (wiz instanceof WizardPage) {
				String errorText = e.toString();
				if (e instanceof InvocationTargetException && ((InvocationTargetException)e).getTargetException() != null) {
					errorText = ((InvocationTargetException)e).getTargetException().toString();
				}
				((WizardPage)wiz).setErrorMessage(errorText);
			}
			System.out.println("sendAcmt013 with exception "+e);
			return false;
		}
		return true;
	}

	
	/**
	 * Fetches "B14" for the account's bank. A warning with code 9 falls back to fetchAcmt011;
	 * other warnings re-enable refresh and show the message; OK reloads the limit info. Other
	 * severities, including errors, leave the page unchanged.
	 */
	public void fetchAcmt014() {
		try {
			BankSettings settings = account.getBank();
			Job job = new FetchJob(Bank.getBank(settings), BankUtils.getProperFetchType(BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion()), "B14", settings.getCountryCode()), null, null, null); //$NON-NLS-1$
			job.setUser(true);
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					if (event.getResult().getSeverity() == Status.WARNING) {
						// code 9: no data available
						boolean error = event.getResult().getCode() == 9;
						// The title is set only for the code 9 case; other warnings show the job's
						// own message without a title.
						String title = error ? BankingApiMessages.getString("Acmt.instantPaymentLimit.tryAgain") : null; //$NON-NLS-1$
						String msg = error ? BankingApiMessages.getString("Acmt.instantPaymentLimit.noAcmt014") //$NON-NLS-1$
											: event.getResult().getMessage();
						// Dialogs and widget updates must run on the UI thread, so they are posted
						// with asyncExec.
						Display.getDefault().asyncExec( () -> {
							if (error) {
									fetchAcmt011();
									return;
							}
							updateRefreshButton();
							MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, msg);							
						});
					} else if (event.getResult().getSeverity() == Status.OK) {
						refreshLimitInfo();
					}
				}
			});

			job.schedule();			
		} catch (Exception e) {
			MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"), e.toString());
		}
	}

	
	/**
	 * Fetches "B11" the same way as fetchAcmt014. On code 9 it asks whether to try "B14" again;
	 * answering yes can alternate between both fetches until data arrives or the user declines.
	 */
	public void fetchAcmt011() {
		try {
			BankSettings settings = account.getBank();
			Job job = new FetchJob(Bank.getBank(settings), BankUtils.getProperFetchType(BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion()), "B11", settings.getCountryCode()), null, null, null); //$NON-NLS-1$
			job.setUser(true);
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					if (event.getResult().getSeverity() == Status.WARNING) {
						// code 9: no data available
						boolean error = event.getResult().getCode() == 9;
						String title = error ? de.garvovio.banking.transfer.gui.Messages.getString("FetchJob.nodata") : null; //$NON-NLS-1$
						String msg = error ? BankingApiMessages.getString("Acmt.instantPaymentLimit.noAcmt014") //$NON-NLS-1$
											: event.getResult().getMessage();
						Display.getDefault().asyncExec( () -> {
							if (error) {
								if (MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, msg)) {
									fetchAcmt014();
								} else {
									updateRefreshButton();
								}
								return;
							}
							updateRefreshButton();
							MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, msg);							
						});
					} else if (event.getResult().getSeverity() == Status.OK) {
						refreshLimitInfo();
					}
				}
			});

			job.schedule();			
		} catch (Exception e) {
			MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"), e.toString());
		}
	}

	
	/**
	 * Reloads the account by id and shows its limit info on the UI thread; the reloaded object
	 * replaces account, so later edits apply to it.
	 */
	public void refreshLimitInfo() {
		if (!limitInfoLabel.isDisposed()) {
			Display.getDefault().asyncExec(
				() -> {
					account = Account.findById(account.getId());
					limitInfoLabel.setText(getLimitInfo(account));
				});
		}
	}

	
	public void updateRefreshButton() {
		// Re-enables refresh only if a limit request message id is still stored.
		if (!refreshButton.isDisposed()) {
			refreshButton.setEnabled(account.getIpLimitMsgId() != null);
		}
	}

	
	public void disableRefreshButton() {
		// The disposal check avoids touching the button after the wizard has closed.
		if (!refreshButton.isDisposed()) {
			refreshButton.setEnabled(false);
		}
	}
	
	
	/**
	 * Shows the same help context attached to the page in createControl.
	 */
	@Override
	public void performHelp () {
		PlatformUI.getWorkbench().getHelpSystem().displayHelp(CONTEXT_HELP);
	}
}
