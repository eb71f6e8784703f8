/*
 * Imports DTAUS payment recipients from split CSV lines, one line per doImport call.
 * setColumnIndices picks which columns hold name, account number and bank code, and the preview
 * and import both read through those indices. doImport checks the name, account number, bank code
 * and, unless the preference allows otherwise, the bank connection. It then rejects duplicates and
 * saves a new recipient for the given tenant. Each rejected line is logged with its line number
 * and a reason, and false is returned.
 */
package de.garvovio.banking.dta;

import de.garvovio.account.Result;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class DTAUSRecipientImportComposite extends RecipientImportComposite {

	protected DTAUSRecipientImportComposite(Composite parent, IDialogSettings dialogSettings) {
		super(parent, dialogSettings);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientImportComposite#setColumnIndices()
	 */
	protected void setColumnIndices() {
		// The default layout is name, account number and bank code in the first three columns;
		// saved dialog settings can override each index on its own.
		nameIndex = 0;
		accountNumberIndex = 1;
		bankCodeIndex = 2;

		if (dialogSettings != null) {
			// The key is checked with get first, so a missing setting keeps the default instead of
			// being parsed as a number.
			if (dialogSettings.get("nameColumn") != null) {
				nameIndex = dialogSettings.getInt("nameColumn");
			}

			if (dialogSettings.get("accountNumberColumn") != null) {
				accountNumberIndex = dialogSettings.getInt("accountNumberColumn");
			}

			if (dialogSettings.get("bankCodeColumn") != null) {
				bankCodeIndex = dialogSettings.getInt("bankCodeColumn");
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.RecipientImportComposite#createCombos()
	 */
	protected void createCombos() {
		createNameCombo(GeneralTexts.DEFAULT.NAME, true);
		createAccountNumberCombo(GeneralTexts.DEFAULT.ACCOUNT_NUMBER, true);
		createBankCodeCombo(GeneralTexts.DEFAULT.BANKLEITZAHL, true);
	}

	/**
	 * @see de.garvovio.banking.payments.core.RecipientImportComposite#getPreviewColumnText(java.lang.String[], int)
	 */
	protected String getPreviewColumnText(String[] lineArr, int column) {
		// Preview columns follow the combo order from createCombos (0 name, 1 account number, 2
		// bank code); any other column shows nothing.
		switch (column) {
			case 0:
				return getElement(lineArr, nameIndex);
			case 1:
				return getElement(lineArr, accountNumberIndex);
			case 2:
				return getElement(lineArr, bankCodeIndex);
			default:
				return null;
		}
	}

	/**
	 * @see de.garvovio.banking.payments.core.RecipientImportComposite#doImport(int, java.lang.String[], Tenant)
	 */
	public boolean doImport(int line, String[] lineArr, Tenant t) {
		// The preference is read again on every call and decides whether the bank-connection check
		// below is applied.
		boolean allowInvalidBankConnection = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, Util.getCurrentUser()).getBoolean(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION);
		
		String name = getElement(lineArr, nameIndex);
		String accountNumber = getElement(lineArr, accountNumberIndex);
		String bankCode = getElement(lineArr, bankCodeIndex);

		// A null name must be caught here, because it is passed to validDTAUS and trimmed below.
		if (name == null) {
			logRecipientCouldNotBeImported(line, "Name is missing.");
			return false;
		}

		// The name is converted to DTAUS with a limit of 54, the same length the recipient page
		// uses. Trimming afterwards means a name made only of spaces is rejected as missing.
		name = DTAUtil.validDTAUS(name, 54);
		
		name = name.trim();

		if (name.length() == 0) {
			logRecipientCouldNotBeImported(line, "Name is missing.");
			return false;
		}

		if (!isValid(accountNumber, RegularExpressions.GERMAN_ACCOUNT_NUMBER.getPattern())) {
			logRecipientCouldNotBeImported(line, "Account number '" + accountNumber + "' is not a valid German account number."); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}

		if (!isValid(bankCode, RegularExpressions.GERMAN_BANK_CODE.getPattern())) {
			logRecipientCouldNotBeImported(line, "Bank code '" + bankCode + "' is not a valid BLZ."); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		
		// A null result from the check counts as invalid, so only a non-null result other than
		// INVALID lets the line pass.
		if (!allowInvalidBankConnection) {
			Result result = BLZCache.checkAccountNumber(bankCode, accountNumber);
			
			if (result == null || result.equals(Result.INVALID)) {
				logRecipientCouldNotBeImported(line, "Account number/BLZ '" + accountNumber + "'/'" + bankCode  + "' is not a valid German bank connection."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return false;
			}
		}

		// A recipient with the same name, account number and bank code for this tenant rejects the
		// line; it is never updated.
		PaymentRecipient existingRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAUS, name, accountNumber, bankCode, t);
		
		if (existingRecipient != null) {
			logRecipientCouldNotBeImported(line, "A DTAUS recipient with name '" + name + "', account number '" + accountNumber + "' and bank code '" + bankCode + "' already exists.");
			return false;
		}
		
		String displayName = RecipientData.getUniqueDisplayName(name, PaymentType.DTAUS, t);

		// A null display name means no unique one could be made, and the line falls through to the
		// rejection below.
		if (displayName != null) {
			DTAUSRecipient recipient = new DTAUSRecipient();
			recipient.setTenant(t);
			recipient.setDisplayName(displayName);
			recipient.setName(name);
			recipient.setAccountNumber(accountNumber);
			recipient.setBankCode(bankCode);
			recipient.setBankName(BLZCache.getBankName(bankCode));
			recipient.save(false);
			return true;
		}

		logRecipientCouldNotBeImported(line, "Could not create a unique display name."); //$NON-NLS-1$
		return false;
	}
}
