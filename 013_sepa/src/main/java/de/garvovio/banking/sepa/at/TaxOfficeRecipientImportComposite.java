/*
 * Imports Austrian tax office payment recipients from tabular rows, one row per doImport call.
 * Column positions default to 0 to 3 and can be overridden from stored dialog settings. The
 * preview and the import read cells through the same index fields, so the preview shows exactly
 * what would be imported. Each row either fills a missing bank code on a matching existing
 * recipient, creates a new recipient with a unique display name, or is rejected with a logged
 * reason.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class TaxOfficeRecipientImportComposite extends RecipientImportComposite
{
	protected TaxOfficeRecipientImportComposite(Composite parent, IDialogSettings dialogSettings)
	{
		super(parent, dialogSettings);
	}

	/**
	 * Defaults give the order display name, name, account number, bank code. A stored setting
	 * replaces a default only when its key is present, so a partial set of settings keeps the
	 * remaining defaults.
	 */
	protected void setColumnIndices()
	{
		displayNameIndex = 0;
		nameIndex = 1;
		accountNumberIndex = 2;
		bankCodeIndex = 3;
		if (dialogSettings != null)
		{
			if (dialogSettings.get("displayNameColumn") != null)
				displayNameIndex = dialogSettings.getInt("displayNameColumn");
			if (dialogSettings.get("nameColumn") != null)
				nameIndex = dialogSettings.getInt("nameColumn");
			if (dialogSettings.get("accountNumberColumn") != null)
				accountNumberIndex = dialogSettings.getInt("accountNumberColumn");
			if (dialogSettings.get("bankCodeColumn") != null)
				bankCodeIndex = dialogSettings.getInt("bankCodeColumn");
		}
	}

	/**
	 * The second argument is true only for the name and IBAN combos, the same two fields doImport
	 * rejects when they are empty.
	 */
	protected void createCombos()
	{
		createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
		createNameCombo(GeneralTexts.DEFAULT.NAME, true);
		createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN, true);
		createBankCodeCombo(GeneralTexts.DEFAULT.BIC, false);
	}

	/**
	 * Preview columns are fixed at 0 to 3 in the default order, and each is mapped through the
	 * current index. For example, with nameColumn set to 4, preview column 1 shows cell 4. Any
	 * other column index yields null.
	 */
	protected String getPreviewColumnText(String[] files, int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				return getElement(files, displayNameIndex);
			case 1:
				return getElement(files, nameIndex);
			case 2:
				return getElement(files, accountNumberIndex);
			case 3:
				return getElement(files, bankCodeIndex);
			default:
				return null;
		}
	}

	/**
	 * Returns false with a logged reason for a rejected row and true after saving either an
	 * updated or a new recipient.
	 */
	public boolean doImport(int lineNumber, String[] files, Tenant tenant)
	{
		String displayName = getElement(files, displayNameIndex);
		String name = getElement(files, nameIndex);
		String accountNumber = getElement(files, accountNumberIndex);
		String bankCode = getElement(files, bankCodeIndex);

		if (name == null || name.length() == 0)
		{
			logRecipientCouldNotBeImported(lineNumber, "Name is missing.");
			return false;
		}

		if (accountNumber == null || accountNumber.length() == 0)
		{
			logRecipientCouldNotBeImported(lineNumber, "Account number is missing.");
			return false;
		}

		// Whitespace is stripped before lookup and storage, so "AT12 3456" and "AT123456" match
		// the same recipient.
		accountNumber = StringUtils.removeAllWhitespace(accountNumber);
		PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.AUSTRIAN_TAX_OFFICE, name, accountNumber, bankCode, tenant);
		// The fallback runs only when the row carries a bank code. It repeats the search with a
		// null bank code and keeps the hit only if its stored bank code is empty. A recipient that
		// already has a different bank code is dropped, so the row is created as a new recipient.
		if (paymentRecipient == null && bankCode != null && bankCode.length() > 0)
		{
			// try to find recipient by account number and name, that has no bank code and overwrite bank code
			// in further processing only if the bank code of the recipient is empty
			paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.AUSTRIAN_TAX_OFFICE, name, accountNumber, null, tenant);
			if (paymentRecipient != null && paymentRecipient.getBankCode() != null && paymentRecipient.getBankCode().length() > 0)
				paymentRecipient = null;
		}
		if (paymentRecipient != null)
		{
			TaxOfficeRecipient recipient = new TaxOfficeRecipient(paymentRecipient);
			// A match is only ever updated to fill its empty bank code from the row. If the match
			// already has a bank code, or the row has none, the row counts as a duplicate and is
			// rejected.
			if ((recipient.getBankCode() == null || recipient.getBankCode().length() == 0) && bankCode != null && bankCode.length() > 0)
			{
				recipient.setBankCode(bankCode);
				recipient.save(false);
			}
			else
			{
				logRecipientCouldNotBeImported(lineNumber, "A tax office recipient with name '" + name + "', account number '" + accountNumber + "' and bank code '" + bankCode + "' already exists.");
				return false;
			}
		}
		else
		{
			// A trimmed, non-empty display name is the base for the unique name; otherwise the
			// recipient name is used. A null result from getUniqueDisplayName rejects the row.
			displayName = StringUtils.checkNullAndTrim(displayName);
			if (displayName.length() > 0)
				displayName = RecipientData.getUniqueDisplayName(displayName, PaymentType.AUSTRIAN_TAX_OFFICE, tenant);
			else
				displayName = RecipientData.getUniqueDisplayName(name, PaymentType.AUSTRIAN_TAX_OFFICE, tenant);
			if (displayName == null)
			{
				logRecipientCouldNotBeImported(lineNumber, "Could not create a unique display name.");
				return false;
			}

			TaxOfficeRecipient recipient = new TaxOfficeRecipient();
			recipient.setTenant(tenant);
			recipient.setDisplayName(displayName);
			recipient.setName(name);
			recipient.setAccountNumber(accountNumber);
			recipient.setBankCode(bankCode);
			recipient.save(false);
		}
		return true;
	}
}
