/*
 * Maps rows of a tabular recipient import onto DTAZV recipients. setColumnIndices chooses which
 * column feeds each field. createCombos offers one mapping combo per field, and
 * getPreviewColumnText shows a row in fixed field order. doImport validates one row and then
 * either fills gaps in a matching stored recipient or creates a new one. The index fields set by
 * setColumnIndices are read by both getPreviewColumnText and doImport, so they must be set before
 * either runs. A rejected row is logged with its line number and reported as false; it is never
 * thrown.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Composite for importing <code>DTAZVRecipient</code>s.
 */
public class DTAZVRecipientImportComposite extends RecipientImportComposite {

	/**
	 * Constructor.
	 * 
	 * @param parent The parent <code>Composite</code>.
	 * @param dialogSettings The <code>IDialogSettings</code> to use.
	 */
	protected DTAZVRecipientImportComposite(Composite parent, IDialogSettings dialogSettings) {
		super(parent, dialogSettings);
	}
	
	/**
	 * The default layout puts one field in each column, from display name in column 0 to purpose
	 * in column 13. Any index stored in the dialog settings under the matching "...Column" key
	 * replaces its default, so an earlier mapping is kept. Each key is tested with get before
	 * getInt because getInt parses the stored string, and a missing key has nothing to parse.
	 */
	protected void setColumnIndices() {
		displayNameIndex = 0;
		nameIndex = 1;
		name2Index = 2;
		streetIndex = 3;
		townIndex = 4;
		countryIndex = 5;
		accountNumberIndex = 6; 
		bankCodeIndex = 7;
		bankNameIndex = 8;
		bankName2Index = 9;
		bankStreetIndex = 10;
		bankTownIndex = 11;
		bankCountryIndex = 12;
		purposeIndex = 13;

		// With no settings, all fourteen defaults above stay in force.
		if (dialogSettings != null) {
			if (dialogSettings.get("displayNameColumn") != null) {
				displayNameIndex = dialogSettings.getInt("displayNameColumn");
			}
			if (dialogSettings.get("nameColumn") != null) {
				nameIndex = dialogSettings.getInt("nameColumn");
			}
			if (dialogSettings.get("name2Column") != null) {
				name2Index = dialogSettings.getInt("name2Column");
			}
			if (dialogSettings.get("streetColumn") != null) {
				streetIndex = dialogSettings.getInt("streetColumn");
			}
			if (dialogSettings.get("townColumn") != null) {
				townIndex = dialogSettings.getInt("townColumn");
			}
			if (dialogSettings.get("countryColumn") != null) {
				countryIndex = dialogSettings.getInt("countryColumn");
			}
			if (dialogSettings.get("accountNumberColumn") != null) {
				accountNumberIndex = dialogSettings.getInt("accountNumberColumn");
			}
			if (dialogSettings.get("bankCodeColumn") != null) {
				bankCodeIndex = dialogSettings.getInt("bankCodeColumn");
			}
			if (dialogSettings.get("bankNameColumn") != null) {
				bankNameIndex = dialogSettings.getInt("bankNameColumn");
			}
			if (dialogSettings.get("bankName2Column") != null) {
				bankName2Index = dialogSettings.getInt("bankName2Column");
			}
			if (dialogSettings.get("bankStreetColumn") != null) {
				bankStreetIndex = dialogSettings.getInt("bankStreetColumn");
			}
			if (dialogSettings.get("bankTownColumn") != null) {
				bankTownIndex = dialogSettings.getInt("bankTownColumn");
			}
			if (dialogSettings.get("bankCountryColumn") != null) {
				bankCountryIndex = dialogSettings.getInt("bankCountryColumn");
			}
			if (dialogSettings.get("purposeColumn") != null) {
				purposeIndex = dialogSettings.getInt("purposeColumn");
			}
		}
	}
	
	/**
	 * True is passed only for name, country and account number, the three fields without which
	 * doImport rejects a row. Every other field is passed false.
	 */
	protected void createCombos() {
		createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
		createNameCombo(GeneralTexts.DEFAULT.NAME, true); 
		createName2Combo(BankingApiMessages.getString("GeneralMessages.name2", new Object[0]), false);
		createStreetCombo(BankingApiMessages.getString("GeneralMessages.street", new Object[0]), false);
		createTownCombo(BankingApiMessages.getString("GeneralMessages.city", new Object[0]), false);
		createCountryCombo(GeneralTexts.DEFAULT.COUNTRY, true);
		createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN_ACCOUNT_NUMBER, true);
		createBankCodeCombo(GeneralTexts.DEFAULT.BIC_BLZ, false);
		createBankNameCombo(BankingApiMessages.getString("GeneralMessages.nameOfBank", new Object[0]), false);
		createBankName2Combo(BankingApiMessages.getString("GeneralMessages.nameOfBank2", new Object[0]), false);
		createBankStreetCombo(BankingApiMessages.getString("GeneralMessages.bankStreet", new Object[0]), false);
		createBankTownCombo(BankingApiMessages.getString("GeneralMessages.bankTown", new Object[0]), false);
		createBankCountryCombo(BankingApiMessages.getString("GeneralMessages.bankCountry", new Object[0]), false);
		createPurposeCombo(GeneralTexts.DEFAULT.PURPOSE, false);
	}
	
	/**
	 * Preview column n shows the field whose default index is n, read from whatever column that
	 * field is now mapped to. For example, with nameColumn set to 4, preview column 1 shows
	 * row[4]. Columns above 13 give null.
	 */
	protected String getPreviewColumnText(String[] row, int column) {
		switch (column) {
		case 0:
			return getElement(row, displayNameIndex);
		case 1:
			return getElement(row, nameIndex);
		case 2:
			return getElement(row, name2Index);
		case 3:
			return getElement(row, streetIndex);
		case 4:
			return getElement(row, townIndex);
		case 5:
			return getElement(row, countryIndex);
		case 6:
			return getElement(row, accountNumberIndex);
		case 7:
			return getElement(row, bankCodeIndex);
		case 8:
			return getElement(row, bankNameIndex);
		case 9:
			return getElement(row, bankName2Index);
		case 10:
			return getElement(row, bankStreetIndex);
		case 11:
			return getElement(row, bankTownIndex);
		case 12:
			return getElement(row, bankCountryIndex);
		case 13:
			return getElement(row, purposeIndex);
		default:
			return null;
		}
	}
	
	/**
	 * The checks run in this order: name, country (must resolve to a code), bank country (only if
	 * given), then account number. The first check that fails logs its reason and returns false.
	 * The method returns true only when a recipient was created, or an existing one was changed
	 * and saved.
	 */
	public boolean doImport(int lineNumber, String[] row, Tenant tenant) {
		String displayName = getElement(row, displayNameIndex);
		String name = getElement(row, nameIndex);
		String name2 = getElement(row, name2Index);
		String street = getElement(row, streetIndex);
		String town = getElement(row, townIndex);
		String country = getElement(row, countryIndex);
		String accountNumber = getElement(row, accountNumberIndex);
		String bankCode = getElement(row, bankCodeIndex);
		String bankName = getElement(row, bankNameIndex);
		String bankName2 = getElement(row, bankName2Index);
		String bankStreet = getElement(row, bankStreetIndex);
		String bankTown = getElement(row, bankTownIndex);
		String bankCountry = getElement(row, bankCountryIndex);
		String purpose = getElement(row, purposeIndex);
		String countryCode;

		if (name == null || name.length() == 0) {
			logRecipientCouldNotBeImported(lineNumber, "Name is missing.");
			return false;
		}
		
		if (country == null || country.length() == 0) {
			logRecipientCouldNotBeImported(lineNumber, "Country is missing.");
			return false;
		} else {
			// The country text is turned into a code with getCountryCode. A new recipient stores
			// that code, not the text from the row.
			countryCode = getCountryCode(country);
			if (countryCode == null) {
				logRecipientCouldNotBeImported(lineNumber, "Could not determine country code for country '"+country+"'.");
				return false;
			}
		}
		// Bank country is optional. When it is given, it is replaced by its code, and a value that
		// cannot be resolved rejects the whole row.
		if (bankCountry != null && bankCountry.length() > 0) {
			String bankCountryCode = getCountryCode(bankCountry);
			if (bankCountryCode == null) {
				logRecipientCouldNotBeImported(lineNumber, "Could not determine bank country code for country '"+bankCountry+"'.");
				return false;
			}
			bankCountry = bankCountryCode;
		}
		if (accountNumber == null || accountNumber.length() == 0) {
			logRecipientCouldNotBeImported(lineNumber, "Account number is missing.");
			return false;
		}
		
		// Whitespace is removed before the lookup and before storing. This way an account number
		// written in spaced groups matches, and is stored like, the same number written without
		// spaces.
		accountNumber = StringUtils.removeAllWhitespace(accountNumber);
		
		// The first lookup uses the name, account number and bank code together.
		PaymentRecipient recipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAZV, name, accountNumber, bankCode, tenant);
		// If nothing matches and the row has a bank code, the lookup is repeated without it. A
		// recipient found this way is kept only if it has no bank code of its own. A stored
		// recipient with some other bank code is therefore not reused, and a new recipient is
		// created instead.
		if (recipient == null && bankCode != null && bankCode.length() > 0) {
			// New search without bank code
			recipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.DTAZV, name, accountNumber, null, tenant);
			if (recipient != null && recipient.getBankCode() != null && recipient.getBankCode().length() > 0) {
				// Found recipient, but it has a different bank code.
				recipient = null;
			}
		}
		
		// For an existing match, only an empty purpose and an empty bank code are filled from the
		// row; all other stored fields stay untouched. If neither can be filled, the row counts as
		// a duplicate and is logged.
		if (recipient != null) {
			DTAZVRecipient dtazvRecipient = new DTAZVRecipient(recipient);
			boolean changed = false;
			if ((dtazvRecipient.getPurpose() == null || dtazvRecipient.getPurpose().split("\n").length == 0) && purpose != null && purpose.length() > 0) {
				dtazvRecipient.setPurpose(purpose);
				changed = true;
			}
			if ((dtazvRecipient.getBankCode() == null || dtazvRecipient.getBankCode().length() == 0) && bankCode != null && bankCode.length() > 0) {
				dtazvRecipient.setBankCode(bankCode);
				changed = true;
			}

			if (changed) {
				dtazvRecipient.save(false);
				return true;
			} else {
				logRecipientCouldNotBeImported(lineNumber, "A DTAZV recipient with name '"+name+"', account number '"+accountNumber+"' and bank code '"+bankCode+"' already exists.");
				return false;
			}
		} else {
			String uniqueDisplayName;
			
			// The trimmed display name is used when it is not blank; otherwise the recipient name
			// is the base. When getUniqueDisplayName returns null, the row fails.
			displayName = StringUtils.checkNullAndTrim(displayName);
			if (displayName.length() > 0) {
				uniqueDisplayName = RecipientData.getUniqueDisplayName(displayName, PaymentType.DTAZV, tenant);
			} else {
				uniqueDisplayName = RecipientData.getUniqueDisplayName(name, PaymentType.DTAZV, tenant);
			}
			if (uniqueDisplayName != null) {
				// The new recipient takes every mapped field. Country and bank country are stored
				// as codes, and the account number is stored without whitespace.
				DTAZVRecipient dtazvRecipient = new DTAZVRecipient();
				dtazvRecipient.setTenant(tenant);
				dtazvRecipient.setDisplayName(uniqueDisplayName);
				dtazvRecipient.setName(name);
				dtazvRecipient.setName2(name2);
				dtazvRecipient.setStreet(street);
				dtazvRecipient.setTown(town);
				dtazvRecipient.setCountry(countryCode);
				dtazvRecipient.setAccountNumber(accountNumber);
				dtazvRecipient.setBankCode(bankCode);
				dtazvRecipient.setBankName(bankName);
				dtazvRecipient.setBankName2(bankName2);
				dtazvRecipient.setBankStreet(bankStreet);
				dtazvRecipient.setBankTown(bankTown);
				dtazvRecipient.setBankCountry(bankCountry);
				dtazvRecipient.setPurpose(purpose);
				dtazvRecipient.save(false);
				return true;
			} else {
				logRecipientCouldNotBeImported(lineNumber, "Could not create a unique display name.");
				return false;
			}
		}
	}
}
