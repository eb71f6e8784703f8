/*
 * A wizard page for accounts identified by a national account number and bank code instead of
 * IBAN-derived data. Each text field writes straight into the shared account object and then calls
 * checkData. checkSpecialAccountFields validates the account number and requires a BIC, setting
 * the page's error message and completion state. IBAN and BIC generation are turned off for this
 * page.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The Wizard Page for creating/editing accounts outside the SEPA zone.
 *
 */
public final class NationalAccountPage extends AccountPage {

	/**
	 * Constructor
	 */
	public NationalAccountPage() {
		super();
    	// A new account starts incomplete, so the wizard cannot finish until
    	// checkSpecialAccountFields passes.
    	setPageComplete(false);
	}

	/**
	 * Constructor
	 * @param account The account to edit.
	 */
	public NationalAccountPage(Account account) {
		super(account);
	}

	@Override
	protected String getTitleNewAccount() {
		return BankingApiMessages.getString("GeneralMessages.newForeignAccount");
	}

	@Override
	protected String getDescriptionNewAccount() {
		return BankingApiMessages.getString("GeneralMessages.newForeignAccountLead");
	}

	@Override
	protected String getTitleModifyAccount() {
		return BankingApiMessages.getString("GeneralMessages.editForeignAccount");
	}

	@Override
	protected String getDescriptionModifyAccount() {
		return BankingApiMessages.getString("GeneralMessages.editForeignAccountLead");
	}

	@Override
	protected void createSpecialAccountFields(final Composite composite) {
		final Label accountNumberLabel = new Label(composite, SWT.NONE);
	    accountNumberLabel.setText(GeneralTexts.DEFAULT.ACCOUNT_NUMBER);
	    final Text accountNumberText = new Text(composite, SWT.BORDER);
	    accountNumberText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Prefills from the account being edited; a null value leaves the field empty.
		if(account.getNationalAccountNumber() != null) {
	    	accountNumberText.setText(account.getNationalAccountNumber());
	    }
	    accountNumberText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Empty text is stored as null so that checkSpecialAccountFields reports the
				// number as mandatory instead of checking an empty string.
				if(accountNumberText.getText() != null && accountNumberText.getText().length() > 0) {
					account.setNationalAccountNumber(accountNumberText.getText());
				}else {
					account.setNationalAccountNumber(null);
				}
				checkData();
			}
		});
	    // Both fields are read-only when isAccountEditable returns false, but they still show the
	    // stored values.
	    accountNumberText.setEnabled(isAccountEditable());

		final Label bankCodeLabel = new Label(composite, SWT.NONE);
	    bankCodeLabel.setText(GeneralTexts.DEFAULT.BANK_CODE);
	    final Text bankCodeText = new Text(composite, SWT.BORDER);
	    bankCodeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if(account.getNationalBankCode() != null) {
	    	bankCodeText.setText(account.getNationalBankCode());
	    }
	    bankCodeText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if(bankCodeText.getText() != null && bankCodeText.getText().length() > 0) {
					account.setNationalBankCode(bankCodeText.getText());
				} else {
					account.setNationalBankCode(null);
				}
				checkData();
			}
		});
	    bankCodeText.setEnabled(isAccountEditable());
	}

	@Override
	protected void checkSpecialAccountFields() {
		// Checks run in a fixed order and only the first failure is reported. A number that fails
		// the RegularExpressions.SWIFT match is cleared from the account but stays in the text
		// field, so the next check reports it as missing.
		if(this.account.getNationalAccountNumber()  != null && !RegularExpressions.SWIFT.matches(this.account.getNationalAccountNumber())) {
			setErrorMessage(Messages.getString("BaseWizardPage.recipientAccNumberIsInvalid"));
			this.account.setNationalAccountNumber(null);
			setPageComplete(false);
			return;
		}
		if(this.account.getNationalAccountNumber() == null) {
			setErrorMessage(Messages.getString("BaseWizardPage.recipientAccNumberIsMandatory"));
			setPageComplete(false);
			return;
		}
		// The BIC is required here because generateBic does nothing for this page, so it has to
		// come from elsewhere on the page.
		if(this.account.getBic() == null) {
			setErrorMessage(Messages.getString("BaseWizardPage.recipientBicIsMandatory"));
			setPageComplete(false);
			return;
		}
		setErrorMessage(null);
		setPageComplete(true);
	}

	@Override
	protected void generateIban() {
		// Intentionally does nothing, so no IBAN is derived from the national fields.
		return;
	}

	@Override
	protected void generateBic() {
		return;
	}
}
