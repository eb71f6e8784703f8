/*
 * Imports foreign SEPA recipients from tabular rows of strings. setColumnIndices assigns the 30
 * field positions 0 to 29, and saved dialog settings can override each one. createCombos builds
 * the mapping controls, and getPreviewColumnText shows each field's cell from a row. doImport
 * turns one row into a saved recipient. It rejects rows with no name or account number, or with a
 * country it cannot resolve. When a matching recipient already exists it only fills in an empty
 * purpose or BIC. New recipients get a unique display name and structured recipient and bank
 * addresses. A clearing system or fee type is kept only when it is one of the known values.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.FileImportPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.transfer.core.ClearingSystemProvider;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class SEPAForeignRecipientImportComposite extends RecipientImportComposite {

	protected SEPAForeignRecipientImportComposite(Composite parent, IDialogSettings dialogSettings,
			FileImportPage page) {
		super(parent, dialogSettings, page);
	}

	/**
	 * Default layout: display name 0, name 1, recipient address block 2 to 12, account 13,
	 * clearing system 14, BIC 15, fee type 16, bank name 17, bank address block 18 to 28, purpose
	 * 29. Each saved "...Column" key replaces one default, and an absent key keeps it, so settings
	 * may store only some of the columns.
	 */
	protected void setColumnIndices() {
		displayNameIndex = 0;
		nameIndex = 1;
		addressIndex = 2;
		departementIndex = 3;
		subDepartementIndex = 4;
		streetIndex = 5;
		buildingNumberIndex = 6;
		buildingNameIndex = 7;
		floorIndex = 8;
		townIndex = 9;
		postCodeIndex = 10;
		subCountryIndex = 11;
		countryIndex = 12;
		accountNumberIndex = 13;
		clearingSystemIndex = 14;
		bankCodeIndex = 15;
		feeTypeIndex = 16;
		bankNameIndex = 17;
		bankAddressIndex = 18;
		bankDepartementIndex = 19;
		bankSubDepartementIndex = 20;
		bankStreetIndex = 21;
		bankBuildingNumberIndex = 22;
		bankBuildingNameIndex = 23;
		bankFloorIndex = 24;
		bankTownIndex = 25;
		bankPostCodeIndex = 26;
		bankSubCountryIndex = 27;
		bankCountryIndex = 28;
		purposeIndex = 29;

		// Without dialog settings the default layout is used unchanged.
		if (dialogSettings == null) {
			return;
		}

		// getInt parses the stored string, so each key is checked with get first and an absent key
		// never reaches the parse.
		if (dialogSettings.get("displayNameColumn") != null) {
			displayNameIndex = dialogSettings.getInt("displayNameColumn");
		}
		if (dialogSettings.get("nameColumn") != null) {
			nameIndex = dialogSettings.getInt("nameColumn");
		}
		if (dialogSettings.get("addressColumn") != null) {
			addressIndex = dialogSettings.getInt("addressColumn");
		}
		if (dialogSettings.get("departementColumn") != null) {
			departementIndex = dialogSettings.getInt("departementColumn");
		}
		if (dialogSettings.get("subDepartementColumn") != null) {
			subDepartementIndex = dialogSettings.getInt("subDepartementColumn");
		}
		if (dialogSettings.get("streetColumn") != null) {
			streetIndex = dialogSettings.getInt("streetColumn");
		}
		if (dialogSettings.get("buildingNumberColumn") != null) {
			buildingNumberIndex = dialogSettings.getInt("buildingNumberColumn");
		}
		if (dialogSettings.get("buildingNameColumn") != null) {
			buildingNameIndex = dialogSettings.getInt("buildingNameColumn");
		}
		if (dialogSettings.get("floorColumn") != null) {
			floorIndex = dialogSettings.getInt("floorColumn");
		}
		if (dialogSettings.get("townColumn") != null) {
			townIndex = dialogSettings.getInt("townColumn");
		}
		if (dialogSettings.get("postCodeColumn") != null) {
			postCodeIndex = dialogSettings.getInt("postCodeColumn");
		}
		if (dialogSettings.get("subCountryColumn") != null) {
			subCountryIndex = dialogSettings.getInt("subCountryColumn");
		}
		if (dialogSettings.get("countryColumn") != null) {
			countryIndex = dialogSettings.getInt("countryColumn");
		}
		if (dialogSettings.get("accountNumberColumn") != null) {
			accountNumberIndex = dialogSettings.getInt("accountNumberColumn");
		}
		if (dialogSettings.get("clearingSystemColumn") != null) {
			clearingSystemIndex = dialogSettings.getInt("clearingSystemColumn");
		}
		if (dialogSettings.get("bankCodeColumn") != null) {
			bankCodeIndex = dialogSettings.getInt("bankCodeColumn");
		}
		if (dialogSettings.get("feeTypeColumn") != null) {
			feeTypeIndex = dialogSettings.getInt("feeTypeColumn");
		}
		if (dialogSettings.get("bankNameColumn") != null) {
			bankNameIndex = dialogSettings.getInt("bankNameColumn");
		}
		if (dialogSettings.get("bankAddressColumn") != null) {
			bankAddressIndex = dialogSettings.getInt("bankAddressColumn");
		}
		if (dialogSettings.get("bankDepartementColumn") != null) {
			bankDepartementIndex = dialogSettings.getInt("bankDepartementColumn");
		}
		if (dialogSettings.get("bankSubDepartementColumn") != null) {
			bankSubDepartementIndex = dialogSettings.getInt("bankSubDepartementColumn");
		}
		if (dialogSettings.get("bankStreetColumn") != null) {
			bankStreetIndex = dialogSettings.getInt("bankStreetColumn");
		}
		if (dialogSettings.get("bankBuildingNumberColumn") != null) {
			bankBuildingNumberIndex = dialogSettings.getInt("bankBuildingNumberColumn");
		}
		if (dialogSettings.get("bankBuildingNameColumn") != null) {
			bankBuildingNameIndex = dialogSettings.getInt("bankBuildingNameColumn");
		}
		if (dialogSettings.get("bankFloorColumn") != null) {
			bankFloorIndex = dialogSettings.getInt("bankFloorColumn");
		}
		if (dialogSettings.get("bankTownColumn") != null) {
			bankTownIndex = dialogSettings.getInt("bankTownColumn");
		}
		if (dialogSettings.get("bankPostCodeColumn") != null) {
			bankPostCodeIndex = dialogSettings.getInt("bankPostCodeColumn");
		}
		if (dialogSettings.get("bankSubCountryColumn") != null) {
			bankSubCountryIndex = dialogSettings.getInt("bankSubCountryColumn");
		}
		if (dialogSettings.get("bankCountryColumn") != null) {
			bankCountryIndex = dialogSettings.getInt("bankCountryColumn");
		}
		if (dialogSettings.get("purposeColumn") != null) {
			purposeIndex = dialogSettings.getInt("purposeColumn");
		}
	}

	/**
	 * The final arguments 2 and 18 of the two createAddressButton calls equal the default
	 * addressIndex and bankAddressIndex, the first column of each address block.
	 */
	protected void createCombos() {
		createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
		createNameCombo(GeneralTexts.DEFAULT.NAME, true);
		createAddressButton(BankingApiMessages.getString("GeneralMessages.address", new Object[0]), false, 2);
		createCountryCombo(GeneralTexts.DEFAULT.COUNTRY, true);
		createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN_ACCOUNT_NUMBER, true);
		createClearingSystemCombo(BankingApiMessages.getString("GeneralMessages.clearingSystem", new Object[0]), false);
		createBankCodeCombo(GeneralTexts.DEFAULT.BIC_BLZ, false);
		createFeeTypeCombo(BankingApiMessages.getString("GeneralMessages.feeType", new Object[0]), false);
		createBankNameCombo(BankingApiMessages.getString("GeneralMessages.nameOfBank", new Object[0]), false);
		createAddressButton(BankingApiMessages.getString("GeneralMessages.bankAddress", new Object[0]), true, 18);
		createBankCountryCombo(BankingApiMessages.getString("GeneralMessages.bankCountry", new Object[0]), false);
		createPurposeCombo(GeneralTexts.DEFAULT.PURPOSE, false);
	}

	/**
	 * Preview column n shows the row cell at the current index of field n, numbered as in the
	 * defaults. For example, if nameColumn is saved as 4, preview column 1 shows row[4].
	 */
	protected String getPreviewColumnText(String[] row, int column) {
		switch (column) {
		case 0:
			return getElement(row, displayNameIndex);
		case 1:
			return getElement(row, nameIndex);
		case 2:
			return getElement(row, addressIndex);
		case 3:
			return getElement(row, departementIndex);
		case 4:
			return getElement(row, subDepartementIndex);
		case 5:
			return getElement(row, streetIndex);
		case 6:
			return getElement(row, buildingNumberIndex);
		case 7:
			return getElement(row, buildingNameIndex);
		case 8:
			return getElement(row, floorIndex);
		case 9:
			return getElement(row, townIndex);
		case 10:
			return getElement(row, postCodeIndex);
		case 11:
			return getElement(row, subCountryIndex);
		case 12:
			return getElement(row, countryIndex);
		case 13:
			return getElement(row, accountNumberIndex);
		case 14:
			return getElement(row, clearingSystemIndex);
		case 15:
			return getElement(row, bankCodeIndex);
		case 16:
			return getElement(row, feeTypeIndex);
		case 17:
			return getElement(row, bankNameIndex);
		case 18:
			return getElement(row, bankAddressIndex);
		case 19:
			return getElement(row, bankDepartementIndex);
		case 20:
			return getElement(row, bankSubDepartementIndex);
		case 21:
			return getElement(row, bankStreetIndex);
		case 22:
			return getElement(row, bankBuildingNumberIndex);
		case 23:
			return getElement(row, bankBuildingNameIndex);
		case 24:
			return getElement(row, bankFloorIndex);
		case 25:
			return getElement(row, bankTownIndex);
		case 26:
			return getElement(row, bankPostCodeIndex);
		case 27:
			return getElement(row, bankSubCountryIndex);
		case 28:
			return getElement(row, bankCountryIndex);
		case 29:
			return getElement(row, purposeIndex);
		}
		// Any preview column outside 0 to 29 has no field and shows null.
		return null;
	}

	/**
	 * Returns true when a new recipient was saved or an existing one was filled in. Otherwise it
	 * logs the reason against rowNumber and returns false.
	 */
	public boolean doImport(int rowNumber, String[] row, Tenant tenant) {

		// Get attribute values.
		String displayName = getElement(row, displayNameIndex);
		// Every cell is read through the current indices, so a changed column mapping takes effect
		// here without further changes.
		String name = getElement(row, nameIndex);
		String address = getElement(row, addressIndex);
		String department = getElement(row, departementIndex);
		String subDepartment = getElement(row, subDepartementIndex);
		String street = getElement(row, streetIndex);
		String buildingNumber = getElement(row, buildingNumberIndex);
		String buildingName = getElement(row, buildingNameIndex);
		String floor = getElement(row, floorIndex);
		String town = getElement(row, townIndex);
		String postCode = getElement(row, postCodeIndex);
		String subCountry = getElement(row, subCountryIndex);
		String country = getElement(row, countryIndex);
		String accountNumber = getElement(row, accountNumberIndex);
		String bankCode = getElement(row, bankCodeIndex);
		String clearingSystem = getElement(row, clearingSystemIndex);
		String feeType = getElement(row, feeTypeIndex);
		String bankName = getElement(row, bankNameIndex);
		String bankAddress = getElement(row, bankAddressIndex);
		String bankDepartment = getElement(row, bankDepartementIndex);
		String bankSubDepartment = getElement(row, bankSubDepartementIndex);
		String bankStreet = getElement(row, bankStreetIndex);
		String bankBuildingNumber = getElement(row, bankBuildingNumberIndex);
		String bankBuildingName = getElement(row, bankBuildingNameIndex);
		String bankFloor = getElement(row, bankFloorIndex);
		String bankTown = getElement(row, bankTownIndex);
		String bankCountry = getElement(row, bankCountryIndex);
		String bankPostCode = getElement(row, bankPostCodeIndex);
		String bankSubCountry = getElement(row, bankSubCountryIndex);
		String purpose = getElement(row, purposeIndex);

		// Check for name.
		if (name == null || name.length() == 0) {
			logRecipientCouldNotBeImported(rowNumber, "Name is missing.");
			return false;
		}

		// Check for country.
		if (country != null && country.length() > 0) {
			// A given country is replaced by the code from getCountryCode. A value it cannot
			// resolve rejects the whole row instead of importing it without a country.
			String countryCode = getCountryCode(country);
			if (countryCode == null) {
				logRecipientCouldNotBeImported(rowNumber, "Could not determine country code for country '" + country
						+ "'.");
				return false;
			}
			country = countryCode;
		}

		// Check for bank country.
		if (bankCountry != null && bankCountry.length() > 0) {
			String bankCountryCode = getCountryCode(bankCountry);
			if (bankCountryCode == null) {
				logRecipientCouldNotBeImported(rowNumber,
						"Could not determine bank country code for country '" + bankCountry + "'.");
				return false;
			}
			bankCountry = bankCountryCode;
		}

		// Check for account number.
		if (accountNumber == null || accountNumber.length() == 0) {
			logRecipientCouldNotBeImported(rowNumber, "Account number is missing.");
			return false;
		}
		// Whitespace is removed before the lookup and the save, so "AB12 3456" is matched and
		// stored as "AB123456".
		accountNumber = StringUtils.removeAllWhitespace(accountNumber);

		// Check for existing recipient.
		PaymentRecipient existingPaymentRecipient = PaymentRecipient.findRecipientByAccountInfo(
				PaymentType.SEPA_FOREIGN, name, accountNumber, bankCode, tenant);
		// First an exact match on name, account and bank code is tried. If that fails and the row
		// has a bank code, the lookup is repeated with a null bank code. That hit is accepted only
		// when its own stored bank code is empty. For example, a stored recipient without a BIC is
		// found for a row with BIC X and later gets X filled in, but a found recipient with a
		// different BIC is dropped.
		if (existingPaymentRecipient == null && bankCode != null && bankCode.length() > 0) {

			// Search for a similar recipient stored without a bankCode.

			existingPaymentRecipient = PaymentRecipient.findRecipientByAccountInfo(
					PaymentType.SEPA_FOREIGN, name, accountNumber, null, tenant);
			if (existingPaymentRecipient != null) {

				// If the found one has a bank code of its own, it is a different recipient
				// and is ignored.

				if (existingPaymentRecipient.getBankCode() != null &&
						existingPaymentRecipient.getBankCode().length() > 0) {
					existingPaymentRecipient = null;
				}
			}
		}
		// For an existing recipient, only an empty purpose and an empty bank code are filled from
		// the row, and every other differing cell is ignored. If neither can be filled, the row is
		// logged as a duplicate and counted as failed.
		if (existingPaymentRecipient != null) {
			// Recipient already exists.
			SEPAForeignRecipient existingRecipient = new SEPAForeignRecipient(existingPaymentRecipient);

			boolean modified = false;

			// Check if we can set the purpose.
			if ((existingRecipient.getPurpose() == null || existingRecipient.getPurpose().length() == 0)
					&& purpose != null && purpose.length() > 0) {
				existingRecipient.setPurpose(purpose);
				modified = true;
			}

			// Check if we can set the BIC.
			if ((existingRecipient.getBankCode() == null || existingRecipient.getBankCode().length() == 0)
					&& bankCode != null && bankCode.length() > 0) {
				existingRecipient.setBankCode(bankCode);
				modified = true;
			}

			if (modified) {
				existingRecipient.save(false);
				// Filling in a stored recipient counts as a successful import of the row.
				return true;
			}
			logRecipientCouldNotBeImported(rowNumber, "A SEPA foreign recipient with name '" + name
					+ "', account number '" + accountNumber + "' and bank code '" + bankCode + "' already exists.");
			return false;
		}

		// Clean the display name.
		String cleanedDisplayName = StringUtils.checkNullAndTrim(displayName);

		// Get unique display name.
		String uniqueDisplayName = null;
		if (cleanedDisplayName.length() > 0) {
			uniqueDisplayName = RecipientData.getUniqueDisplayName(cleanedDisplayName, PaymentType.SEPA_FOREIGN,
					tenant);
		}
		else {
			uniqueDisplayName = RecipientData.getUniqueDisplayName(name, PaymentType.SEPA_FOREIGN,
					tenant);
		}
		// A null result means no unique display name could be made, so the row is rejected.
		if (uniqueDisplayName == null) {
			logRecipientCouldNotBeImported(rowNumber, "Could not create a unique display name.");
			return false;
		}

		// Create recipient.
		SEPAForeignRecipient recipient = new SEPAForeignRecipient();
		recipient.setTenant(tenant);
		recipient.setDisplayName(uniqueDisplayName);
		recipient.setName(name);

		// The structured cells fill the address first, and the free-text address lines are
		// appended after them.
		AddressData addressData = new AddressData();
		addressData.setDepartment(department);
		addressData.setSubDepartment(subDepartment);
		addressData.setStreetName(street);
		addressData.setBuildingNumber(buildingNumber);
		addressData.setBuildingName(buildingName);
		addressData.setFloor(floor);
		addressData.setTownName(town);
		addressData.setPostCode(postCode);
		addressData.setCountrySubDivision(subCountry);
		addressData.setCountry(country);

		if (address != null) {
			// The cell is split at the first '|' only, giving at most two lines. For example,
			// "A|B|C" gives "A" and "B|C", and an empty cell gives one empty line.
			for (String line : address.split("\\|", 2)) {
				addressData.getAddressLines().add(line);
			}
		}
		recipient.setAddress(AddressData.replaceSEPAForeignChars(addressData));
		recipient.setAccountNumber(accountNumber);

		// Clearing system ID.
		ClearingSystemProvider clearingSystemProvider = new ClearingSystemProvider();
		String[] guiValues = clearingSystemProvider.getValuesForGUI();
		for (String guiValue : guiValues) {
			String type = clearingSystemProvider.getType(guiValue);
			if (type.equals(clearingSystem)) {
				recipient.setClearingSystemId(clearingSystem);
			}
		}

		recipient.setBankCode(bankCode);

		// Fee type.
		SEPAFeeType[] values = SEPAFeeType.values();
		for (SEPAFeeType value : values) {
			if (value.name().equals(feeType)) {
				recipient.setFeeType(feeType);
			}
		}

		recipient.setBankName(bankName);

		AddressData bankAddressData = new AddressData();
		bankAddressData.setDepartment(bankDepartment);
		bankAddressData.setSubDepartment(bankSubDepartment);
		bankAddressData.setStreetName(bankStreet);
		bankAddressData.setBuildingNumber(bankBuildingNumber);
		bankAddressData.setBuildingName(bankBuildingName);
		bankAddressData.setFloor(bankFloor);
		bankAddressData.setTownName(bankTown);
		bankAddressData.setPostCode(bankPostCode);
		bankAddressData.setCountrySubDivision(bankSubCountry);
		bankAddressData.setCountry(bankCountry);

		// The bank address lines follow the same rule: split at the first '|' into at most two
		// lines.
		if (bankAddress != null) {
			for (String line : bankAddress.split("\\|", 2)) {
				bankAddressData.getAddressLines().add(line);
			}
		}
		recipient.setBankAddress(AddressData.replaceSEPAForeignChars(bankAddressData));
		// The purpose is stored as read from the row, with no check, so it may be empty or null.
		recipient.setPurpose(purpose);
		recipient.save(false);
		return true;
	}
}
