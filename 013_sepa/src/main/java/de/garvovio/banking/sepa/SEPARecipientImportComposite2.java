/*
 * Turns rows of an imported table into SEPA recipients for a tenant, one row per doImport call.
 * setColumnIndices fixes which cell holds each field, and both getPreviewColumnText and doImport
 * read cells through those indices. doImport normalises the account number and converts a French
 * or German account that is not an IBAN into an IBAN and BIC. It then checks the BIC and either
 * fills gaps in a matching existing recipient or saves a new one. Each rejected row is logged with
 * its row number and yields false.
 */
package de.garvovio.banking.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class SEPARecipientImportComposite2 extends RecipientImportComposite {
	
	/**
	 * Created on first use and kept for later rows, so one converter serves a whole import; the
	 * German one below works the same way.
	 */
	private FrenchSEPABankConnectionConverter frenchConverter;
	private SEPABankConnectionConverter germanConverter;

	protected SEPARecipientImportComposite2(Composite parent,
			IDialogSettings dialogSettings) {
		super(parent, dialogSettings);
	}
	@Override
	protected void setColumnIndices() {
		// Defaults map columns 0 to 4 in order, and each one is replaced only when the dialog
		// settings hold a value under its key.
		displayNameIndex = 0;
		nameIndex = 1;
		accountNumberIndex = 2;
		bankCodeIndex = 3;
		purposeIndex = 4;
		
		if (dialogSettings != null) {
			if (dialogSettings.get("displayNameColumn") != null) { //$NON-NLS-1$ 
				displayNameIndex = dialogSettings.getInt("displayNameColumn"); //$NON-NLS-1$ 
			}
			if (dialogSettings.get("nameColumn") != null) { //$NON-NLS-1$ 
				nameIndex = dialogSettings.getInt("nameColumn"); //$NON-NLS-1$ 
			}
			if (dialogSettings.get("accountNumberColumn") != null) { //$NON-NLS-1$ 
				accountNumberIndex = dialogSettings.getInt("accountNumberColumn"); //$NON-NLS-1$ 
			}
			if (dialogSettings.get("bankCodeColumn") != null) { //$NON-NLS-1$ 
				bankCodeIndex = dialogSettings.getInt("bankCodeColumn"); //$NON-NLS-1$ 
			}
			if (dialogSettings.get("purposeColumn") != null) { //$NON-NLS-1$ 
				purposeIndex = dialogSettings.getInt("purposeColumn"); //$NON-NLS-1$ 
			}
		}
		
	}
	@Override
	protected void createCombos() {
		// Only the name and account-number combos get true, and these are the two fields doImport
		// rejects a row without.
		createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
		createNameCombo(GeneralTexts.DEFAULT.NAME, true);
		if (Util.isFrenchClient()) {
			createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN_RIB, true);
			createBankCodeCombo(GeneralTexts.DEFAULT.BIC, false);
		} else {
			createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN_ACCOUNT_NUMBER, true);
			createBankCodeCombo(GeneralTexts.DEFAULT.BIC_BLZ, false);
		}
		createPurposeCombo(GeneralTexts.DEFAULT.PURPOSE, false);
	}
	@Override
	protected String getPreviewColumnText(String[] row, int columnIndex) {
		// Maps preview columns 0 to 4 onto the configured cell indices, so the preview follows the
		// chosen mapping; any other column gives null.
		switch (columnIndex) {
		case 0:
			return getElement(row, displayNameIndex);
		case 1:
			return getElement(row, nameIndex);
		case 2:
			return getElement(row, accountNumberIndex);
		case 3: 
			return getElement(row, bankCodeIndex);
		case 4:
			return getElement(row, purposeIndex);
		}
		return null;
	}

	@Override
	public boolean doImport(int row, String[] elements, Tenant tenant) {
		String displayName = getElement(elements, displayNameIndex);
		String name = getElement(elements, nameIndex);
		String accountNumber = getElement(elements, accountNumberIndex);
		String bankCode = getElement(elements, bankCodeIndex);
		String purpose = getElement(elements, purposeIndex);
		
		// The name goes through getSEPAStringForGUI with a limit of 70, and an empty result
		// rejects the row just as a missing name does.
		String recipientName = PaymentUtils.getSEPAStringForGUI(name, 70);
		if (recipientName == null || recipientName.length() == 0) {
			logRecipientCouldNotBeImported(row, "Name is missing."); //$NON-NLS-1$ 
			return false;
		}
		
		if (accountNumber == null) {
			logRecipientCouldNotBeImported(row, "Account number is missing."); //$NON-NLS-1$ 
			return false;
		}
		// Whitespace is removed and letters are upper-cased before any check, so "ab12 34" becomes
		// "AB1234".
		accountNumber = StringUtils.removeAllWhitespace(accountNumber).toUpperCase();
		if (accountNumber.length() == 0) {
			logRecipientCouldNotBeImported(row, "Account number is missing."); //$NON-NLS-1$ 
			return false;
		}
		// A value failing the IBAN check is converted: 21 or 23 characters are treated as French,
		// and 1 to 10 characters with an 8-character bank code as German. Any other case, such as
		// 15 characters, leaves bankConnection null and rejects the row.
		if (!IbanUtil.checkIban(accountNumber)) {
			SEPABankConnection bankConnection = null;
			if (accountNumber != null) {
				if (accountNumber.length() >= 21) {
					if (accountNumber.length() == 21) {
						try {
							// A 21-character value is split at 5 and 10 into parts of 5, 5 and 11
							// characters for getRib, and a NumberFormatException rejects the row.
							// The result reaches the French converter only if it is 23 characters
							// long.
							accountNumber = PaymentUtils.getRib(accountNumber.substring(0, 5), accountNumber.substring(5, 10), accountNumber.substring(10));
						} catch (NumberFormatException nfe) {
							logRecipientCouldNotBeImported(row, "RIB key could not be calculated from account number '" + accountNumber + "'"); //$NON-NLS-1$ //$NON-NLS-2$
							return false;
						}
					}
					if (accountNumber.length() == 23) {
						if (frenchConverter == null) {
							frenchConverter = new FrenchSEPABankConnectionConverter();
						}
						bankConnection = frenchConverter.getSEPABankConnection(accountNumber);
					}
				} else if (accountNumber.length() > 0 && accountNumber.length() <= 10 && bankCode != null && bankCode.length() == 8) {
					if (germanConverter == null) {
						germanConverter = new SEPABankConnectionConverter();
					}
					bankConnection = germanConverter.getSEPABankConnection(bankCode, accountNumber);
				}
			}
			if (bankConnection == null) {
				logRecipientCouldNotBeImported(row, "IBAN/BIC could not be determined from accountNumber '" + accountNumber + "' and bank code '" + bankCode + "'"); //$NON-NLS-1$//$NON-NLS-2$
				return false;
			}
			// After conversion the converter's IBAN and BIC replace both imported values, so any
			// imported bank code is dropped.
			accountNumber = bankConnection.getIban();
			bankCode = bankConnection.getBic();
		}
		// An empty bank code skips the BIC pattern check, while a non-empty one, imported or
		// converted, must match it.
		if (bankCode != null && bankCode.length() > 0) {
			if (!isValid(bankCode, RegularExpressions.BIC.getPattern())) {
				logRecipientCouldNotBeImported(row, "Bank code '" + bankCode + "' is not a valid BIC.");
				return false;
			}
		}
		// Duplicates are first looked up by name, IBAN and BIC. If none is found and a BIC is
		// present, a match that ignores the BIC counts only when the stored recipient has no bank
		// code, so recipients with a different BIC stay separate.
		PaymentRecipient existingRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA, recipientName, accountNumber, bankCode, tenant);
		if (existingRecipient == null && bankCode != null && bankCode.length() > 0) {
			// try again ignoring bank code
			existingRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SEPA, recipientName, accountNumber, null, tenant);
			if (existingRecipient != null) {
				if (existingRecipient.getBankCode() != null && existingRecipient.getBankCode().length() > 0) {
					existingRecipient = null;
				}
			}
		}
		// A match is only completed, never overwritten: purpose and bank code (with its bank name)
		// are added only where empty. It is saved only if something was added; otherwise the row
		// is reported as a duplicate.
		if (existingRecipient != null) {
			SEPARecipient recipient = new SEPARecipient(existingRecipient);
			boolean modified = false;
			if (recipient.getPurpose() == null || recipient.getPurpose().length() == 0) {
				if (purpose != null && purpose.length() > 0) {
					recipient.setPurpose(PaymentUtils.getSEPAStringForGUI(purpose, 140));
					modified = true;
				}
			}
			if (recipient.getBankCode() == null || recipient.getBankCode().length() == 0) {
				if (bankCode != null && bankCode.length() > 0) {
					recipient.setBankCode(bankCode);
					recipient.determineBankName();
					modified = true;
				}
			}
			if (modified) {
				recipient.save(false);
				return true;
			}
			logRecipientCouldNotBeImported(row, "A SEPA recipient with name '" + recipientName + "', account number '" + accountNumber + "' and bank code '" + bankCode + "' already exists.");
			return false;
		}
		String finalDisplayName = null;
		// A display name that is empty after trimming falls back to the recipient name; a null
		// result from getUniqueDisplayName rejects the row.
		displayName = StringUtils.checkNullAndTrim(displayName);
		if (displayName.length() > 0) {
			finalDisplayName = RecipientData.getUniqueDisplayName(displayName, PaymentType.SEPA, tenant);
		} else {
			finalDisplayName = RecipientData.getUniqueDisplayName(recipientName, PaymentType.SEPA, tenant);
		}
		if (finalDisplayName != null) {
			SEPARecipient recipient = new SEPARecipient();
			recipient.setTenant(tenant);
			recipient.setDisplayName(finalDisplayName);
			recipient.setName(recipientName);
			recipient.setAccountNumber(accountNumber);
			recipient.setBankCode(bankCode);
			recipient.setPurpose(PaymentUtils.getSEPAStringForGUI(purpose, 140));
			recipient.determineBankName();
			
			recipient.save(false);
			return true;
		}
		logRecipientCouldNotBeImported(row, "Could not create a unique display name.");
		return false;
	}
}
