/*
 * Adds German account-number and bank-code (BLZ) fields to the account wizard page. Each edit is
 * filtered to digits, copied into the shared account object and followed by a checkData call.
 * checkSpecialAccountFields then checks the pair in stages: format, length, bank-code lookup,
 * account checksum and duplicates. When both values pass, it looks up a SEPABankConnection, which
 * generateIban and generateBic later copy into the IBAN and BIC fields. A matching CM account is
 * stored in cmAccount rather than rejected.
 */
package de.garvovio.banking.payments;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.payments.core.BLZContentProposalProvider;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class GermanAccountPage extends AccountPage {

	/**
	 * Read once per page instance from the preference store. When true, only the bank-code lookup
	 * (checkBlz) and the checksum check (checkGermanBankConnection) are skipped; the
	 * account-number format check and the 8-digit length check still apply.
	 */
	private final boolean invalidAccountsAllowed = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION);
	
	/**
	 * Holds the result of the last successful validation. Every failing stage in
	 * checkSpecialAccountFields resets it to null, and generateIban/generateBic show an error
	 * dialog instead of filling fields while it is null.
	 */
	private SEPABankConnection sepaBankConnection;

	public GermanAccountPage() {
		super();
		// A new account starts incomplete so the wizard cannot finish before validation has marked
		// the page complete; the constructor that takes an existing account does not change the
		// completion state here.
		setPageComplete(false);
	}

	public GermanAccountPage(Account account) {
		super(account);
	}

	@Override
	protected String getTitleNewAccount() {
		return BankingApiMessages.getString("GeneralMessages.newGermanAccount");
	}

	@Override
	protected String getDescriptionNewAccount() {
		return BankingApiMessages.getString("GeneralMessages.newGermanAccountLead");
	}

	@Override
	protected String getTitleModifyAccount() {
		return BankingApiMessages.getString("GeneralMessages.editGermanAccount");
	}

	@Override
	protected String getDescriptionModifyAccount() {
		return BankingApiMessages.getString("GeneralMessages.editGermanAccountLead");
	}

	@Override
	protected void createSpecialAccountFields(Composite composite) {
		// German specific fields
		Label lblNumber = new Label(composite, SWT.NONE);
		lblNumber.setText(GeneralTexts.DEFAULT.ACCOUNT_NUMBER);
		final Text accountNumberText = new Text(composite, SWT.BORDER);
		accountNumberText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (account.getGermanAccountNumber() != null) {
			accountNumberText.setText(account.getGermanAccountNumber());
		}
		accountNumberText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// An empty field stores null in the account, so the later checks treat the number
				// as absent rather than as an empty string.
				if (accountNumberText.getText() == null || accountNumberText.getText().length() <= 0) {
					account.setGermanAccountNumber(null);
				} else {
					// Wenn der String ausschliesslich aus Nullen besteht,
					// muss er geloescht werden.
					if (StringUtils.removeLeadingChars(accountNumberText.getText().trim(), '0').length() <= 0) {
						account.setGermanAccountNumber(null);
					} else {
						// The text is stored as typed, leading zeros included: "0012345" stays
						// "0012345". Only an all-zero entry such as "000" is turned into null
						// above.
						account.setGermanAccountNumber(accountNumberText.getText());
					}
				}

				// Revalidates after every keystroke so the error message, page completion and
				// IBAN/BIC buttons follow the current input.
				checkData();
			}
		});
		accountNumberText.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				// Control characters such as backspace and delete pass through so the field stays
				// editable. Any other character is allowed only if it is 48..57, the codes of
				// '0'..'9'; setting doit to false cancels the keystroke.
				if (Character.isISOControl(e.character)) {
					e.doit = true;
				} else {
					e.doit = (e.character >= 48) && (e.character <= 57); // nur Ziffer 0-9
				}
			}
		});
		// Ten digits at most; longer values cannot be typed.
		accountNumberText.setTextLimit(10); // Laenge der Zahl
		accountNumberText.setEditable(isAccountEditable());

		Label lblBLZ = new Label(composite, SWT.NONE);
		lblBLZ.setText(GeneralTexts.DEFAULT.BANKLEITZAHL);
		final Text bankCodeText = new Text(composite, SWT.BORDER);
		bankCodeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (account.getGermanBankCode() != null) {
			bankCodeText.setText(account.getGermanBankCode());
		}
		bankCodeText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				if (bankCodeText.getText() == null || bankCodeText.getText().length() <= 0) {
					account.setGermanBankCode(null);
				} else {
					account.setGermanBankCode(bankCodeText.getText());
				}
				checkData();
			}
		});
		bankCodeText.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				if (Character.isISOControl(e.character)) {
					e.doit = true;
				} else {
					// An empty field marks the first digit, which must be 49..56 ('1'..'8'). For
					// example, '0' typed into an empty field is refused, while '0' typed after "1"
					// is accepted.
					if (bankCodeText.getText() == null || bankCodeText.getText().length() == 0) {
						e.doit = (e.character >= 49) && (e.character <= 56); // 1-8 am Anfang erlaubt (0 ist ungueltig)
					} else {
						e.doit = (e.character >= 48) && (e.character <= 57); // nur Ziffer 0-9
					}
				}
			}
		});
		// Eight digits, matching the length check in checkSpecialAccountFields.
		bankCodeText.setTextLimit(8); // Laenge der BLZ
		bankCodeText.setEditable(isAccountEditable());

		// Hinzufuegen eines Autocomplete-Feldes fuer Textfeld der BLZ
		ControlDecoration controlDecoration = new ControlDecoration(bankCodeText, SWT.LEFT | SWT.TOP);
		// The standard content-proposal icon tells the user that BLZ suggestions are available for
		// this field.
		Image image = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();
		controlDecoration.setImage(image);

		// enable autocompletion
		ContentProposalAdapter adapter = new ContentProposalAdapter(bankCodeText, new TextContentAdapter(), new BLZContentProposalProvider(),
				contentAssistKeyStroke, new char[] { '#', '(' });
		// An accepted proposal replaces the whole field text. The text change fires the modify
		// listener above, so the new bank code is stored and validated like typed input.
		adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
	}

	/**
	 * The keystroke used to activate the content assistant
	 */
	private static KeyStroke contentAssistKeyStroke;
	static {
		// Runs once when the class loads. If the key stroke cannot be parsed, the failure is
		// logged and the field stays null for the content proposal adapter.
		try {
			contentAssistKeyStroke = KeyStroke.getInstance("Ctrl+Space");
		} catch (ParseException e) {
			Activator.getDefault().getLog().
				log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to initialized key stroke for the content assist!", e));
			contentAssistKeyStroke = null;
		}
	}

	/**
	 * Each failing stage sets an error message, marks the page incomplete, clears
	 * sepaBankConnection, disables both generate buttons and returns. The buttons are enabled
	 * first so that a fully passing run leaves them usable.
	 */
	@Override protected void checkSpecialAccountFields() {

		setIbanButtonEnabled(true);
		setBicButtonEnabled(true);

		// This tries to avoid an exception caused by an invalid account number
		if (this.account.getGermanAccountNumber() != null) {
			// A number that fails the pattern is removed from the account, though the text field
			// still shows it, so later stages see no account number.
			if(!RegularExpressions.GERMAN_ACCOUNT_NUMBER.matches(this.account.getGermanAccountNumber())) {
				this.account.setGermanAccountNumber(null);
				setErrorMessage(Messages.getString("BaseWizardPage.recipientAccNumberIsInvalid"));
				setPageComplete(false);
				sepaBankConnection = null;
				setIbanButtonEnabled(false);
				setBicButtonEnabled(false);
				return;
			}
		}

		if (this.account.getGermanBankCode() != null) {
			// This tries to avoid an exception caused by an invalid bank code
			if (this.account.getGermanBankCode().length() != 8) {
				this.account.setGermanBankCode(null);
				setErrorMessage(Messages.getString("BaseWizardPage.recipientBlzIsInvalid"));
				setPageComplete(false);
				sepaBankConnection = null;
				setIbanButtonEnabled(false);
				setBicButtonEnabled(false);
				return;
			}

			// also check whether the blz is invalid
			if (!invalidAccountsAllowed) {
				// checkBlz returns an error text for an unusable bank code, or null when the code
				// is accepted.
				String errorMessage = BaseWizardPage.checkBlz(this.account.getGermanBankCode());
				if(errorMessage!=null) {
					setErrorMessage(errorMessage);
					setPageComplete(false);
					sepaBankConnection = null;
					setIbanButtonEnabled(false);
					setBicButtonEnabled(false);
					return;
				}
			}
		}

		// In order to calculate the IBAN, account number and bank code need to be set
		if (this.account.getGermanAccountNumber() == null || this.account.getGermanBankCode() == null) {
		} else {

			// also check whether the checksum for the account number is invalid
			if (!invalidAccountsAllowed) {
				// The checksum test needs both values, so it runs only in this branch, where
				// account number and bank code are both set.
				String errorMessage = BaseWizardPage.checkGermanBankConnection(this.account.getGermanBankCode(), this.account.getGermanAccountNumber());
				if (errorMessage!=null) {
					setErrorMessage(errorMessage);
					setPageComplete(false);
					sepaBankConnection = null;
					setIbanButtonEnabled(false);
					setBicButtonEnabled(false);
					return;
				}
			}
			// see whether we are able to calculate the IBAN
			sepaBankConnection = BLZCache.getSEPABankConnection(this.account.getGermanBankCode(), this.account.getGermanAccountNumber());
		}

		// avoid that two accounts of the same bank have the same number
		if (this.account.getGermanAccountNumber() != null && this.account.getGermanBankCode() != null) {
			// The lookup matches on bank, bank code, account number and currency. A hit with the
			// same id is the account being edited and is not a duplicate.
			Account dbAccount = Account.findGermanAccount(this.account.getBank(), this.account.getGermanBankCode(), this.account.getGermanAccountNumber(), this.account.getCurrency());
			if (dbAccount != null && !dbAccount.getId().equals(this.account.getId())) {
				// another account with the same data exists
				if (dbAccount.isCMAccount()) {
					// A matching CM account is not an error; it is remembered in cmAccount and
					// checking continues.
					this.cmAccount = dbAccount;
				} else {
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.duplicatedAccountNumber"));
					setPageComplete(false);
					return;
				}
			}
		}

		// avoid that two accounts of the same bank have the same iban
		if (this.account.getIban() != null && this.account.getIban().length() > 0) {
			// Same duplicate rule as above, keyed on bank, IBAN and currency, and run only for a
			// non-empty IBAN.
			Account dbAccount = Account.findAccountByIban(this.account.getBank(), this.account.getIban(), this.account.getCurrency());
			if (dbAccount != null && !dbAccount.getId().equals(this.account.getId())) {
				// another account with the same data exists
				if (dbAccount.isCMAccount()) {
					this.cmAccount = dbAccount;
				} else {
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.duplicatedIBAN"));
					setPageComplete(false);
					return;
				}
			}

		}

		// All checks passed. The page is complete with an IBAN alone, or with both account number
		// and bank code; for example, a number without a bank code and no IBAN leaves it
		// incomplete without an error message.
		setErrorMessage(null);
		setPageComplete(
				this.account.getIban() != null || // the account can have an IBAN
				(this.account.getGermanAccountNumber() != null && this.account.getGermanBankCode() != null) // otherwise the account needs to have an account number/BLZ
		); // page is completed if iban or account number/blz pair is available
	}

	/**
	 * When the account is editable, the IBAN field and its generate button share a two-column
	 * inner composite with zero margins, so together they fill one cell of the parent grid. A
	 * read-only account gets only the field.
	 */
	@Override protected void createIbanTextField(Composite composite) {
		if (isAccountEditable()) {

			Composite comp = new Composite(composite, SWT.NONE);
			GridLayout gridLayout = new GridLayout(2, false);
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			comp.setLayout(gridLayout);
			comp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			super.createIbanTextField(comp);
			createIbanButton(comp);
			Dialog.applyDialogFont(comp);
		} else {
			super.createIbanTextField(composite);
		}
	}

	/**
	 * Same layout as the IBAN row, pairing the BIC field with its generate button when the account
	 * is editable.
	 */
	@Override protected void createBicTextField(Composite composite) {
		if (isAccountEditable()) {

			Composite comp = new Composite(composite, SWT.NONE);
			GridLayout gridLayout = new GridLayout(2, false);
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			comp.setLayout(gridLayout);
			comp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			super.createBicTextField(comp);
			createBicButton(comp);
			Dialog.applyDialogFont(comp);
		} else {
			super.createBicTextField(composite);
		}
	}

	/**
	 * Copies both IBAN and BIC from the last validated bank connection. It differs from
	 * generateBic only in the error text shown when no connection is available.
	 */
	@Override protected void generateIban() {
		if (this.sepaBankConnection != null) {
			setIban(this.sepaBankConnection.getIban());
			setBic(this.sepaBankConnection.getBic());
		} else {
			MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"),
					Messages.getString("BaseWizardPage.calculateIban.missingValues"));
			return;
		}
	}

	/**
	 * Fills IBAN and BIC together, just as generateIban does, so either button completes both
	 * fields.
	 */
	@Override protected void generateBic() {
		if (this.sepaBankConnection != null) {
			setIban(this.sepaBankConnection.getIban());
			setBic(this.sepaBankConnection.getBic());
		} else {
			MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"),
					Messages.getString("BaseWizardPage.calculateBic.missingValues"));
			return;
		}
	}
}
