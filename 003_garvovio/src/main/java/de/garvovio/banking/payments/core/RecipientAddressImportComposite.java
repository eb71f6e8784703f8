/*
 * Maps CSV columns to ten address fields for a recipient import, either the recipient address or
 * the bank address, chosen by isBankAddress. setColumnIndices fills one set of ten inherited index
 * fields, with defaults that saved dialog settings can override. createCombos builds the matching
 * column combos, and getPreviewColumnText reads preview cells through those indices.
 * documentChanges records each combo choice in changesMap, and saveChanges later writes those
 * choices back to the dialog settings.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Tenant;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class RecipientAddressImportComposite extends RecipientImportComposite {

	/**
	 * Maps a setting name to the last combo selection recorded for it by documentChanges; a later
	 * selection under the same name replaces the earlier one. The map is not cleared by
	 * saveChanges.
	 */
	private final Map<String, Integer> changesMap =  new HashMap<String, Integer>();

	/**
	 * The arguments reach the superclass in a different order than received. isBankAddress selects
	 * which ten indices this instance uses, and startIndex is the first of ten consecutive default
	 * columns.
	 */
	protected RecipientAddressImportComposite(boolean isBankAddress, int startIndex, Composite parent, IDialogSettings dialogSettings) {
		super(parent, dialogSettings, isBankAddress, startIndex);
	}

	/**
	 * Defaults are consecutive from startIndex. With startIndex 3, for example, address is 3,
	 * department 4 and so on up to sub-country 12; in bank mode the bank fields get the same
	 * numbers instead.
	 */
	@Override
	protected void setColumnIndices() {
		if (!isBankAddress) {
			addressIndex = startIndex; // address
			departementIndex = startIndex + 1; // Departement
			subDepartementIndex = startIndex + 2; // subdepartement
			streetIndex = startIndex + 3; // street
			buildingNumberIndex = startIndex + 4; // building number
			buildingNameIndex = startIndex + 5; // building name
			floorIndex = startIndex + 6; // floor
			townIndex = startIndex + 7; // city
			postCodeIndex = startIndex + 8; // postCode
			subCountryIndex = startIndex + 9; // subCountry
		} else {
			bankAddressIndex = startIndex;
			bankDepartementIndex = startIndex + 1;
			bankSubDepartementIndex = startIndex + 2;
			bankStreetIndex = startIndex + 3;
			bankBuildingNumberIndex = startIndex + 4;
			bankBuildingNameIndex = startIndex + 5;
			bankFloorIndex = startIndex + 6;
			bankTownIndex = startIndex + 7;
			bankPostCodeIndex = startIndex + 8;
			bankSubCountryIndex = startIndex + 9;
		}
		// set current settings if set
		if (dialogSettings != null) {
			// A stored value replaces a default only when its key exists, so a partly saved
			// setting keeps defaults for the rest. IDialogSettings.getInt throws
			// NumberFormatException if a stored value is not an integer.
			if (!isBankAddress) {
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
			} else {
				// The bank branch reads keys with a "bank" prefix, so recipient and bank mappings
				// are kept apart in the same settings.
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
			}
		}

	}

	/**
	 * The combos are created in the same field order as the indices and preview columns, address
	 * first and sub-country last.
	 */
	@Override
	protected void createCombos() {
		if (!isBankAddress) {
			createAddressCombo(BankingApiMessages.getString("GeneralMessages.address"), false);
			createDepartementCombo(BankingApiMessages.getString("GeneralMessages.departement"), false);
			createSubDepartementCombo(BankingApiMessages.getString("GeneralMessages.subDepartement"), false);
			createStreetCombo(BankingApiMessages.getString("GeneralMessages.street"), false);
			createBuildingNumberCombo(BankingApiMessages.getString("GeneralMessages.buildingNumber"), false);
			createBuildingNameCombo(BankingApiMessages.getString("GeneralMessages.buildingName"), false);
			createFloorCombo(BankingApiMessages.getString("GeneralMessages.floor"), false);
			createTownCombo(BankingApiMessages.getString("GeneralMessages.city"), false);
			createPostCodeCombo(BankingApiMessages.getString("GeneralMessages.postCode"), false);
			createSubCountryCombo(BankingApiMessages.getString("GeneralMessages.subCountry"), false);
		} else {
			createBankAddressCombo(BankingApiMessages.getString("GeneralMessages.bankAddress"), false);
			createBankDepartementCombo(BankingApiMessages.getString("GeneralMessages.bankDepartement"), false);
			createBankSubDepartementCombo(BankingApiMessages.getString("GeneralMessages.bankSubDepartement"), false);
			createBankStreetCombo(BankingApiMessages.getString("GeneralMessages.bankStreet"), false);
			createBankBuildingNumberCombo(BankingApiMessages.getString("GeneralMessages.bankBuildingNumber"), false);
			createBankBuildingNameCombo(BankingApiMessages.getString("GeneralMessages.bankBuildingName"), false);
			createBankFloorCombo(BankingApiMessages.getString("GeneralMessages.bankFloor"), false);
			createBankTownCombo(BankingApiMessages.getString("GeneralMessages.bankTown"), false);
			createBankPostCodeCombo(BankingApiMessages.getString("GeneralMessages.bankPostCode"), false);
			createBankSubCountryCombo(BankingApiMessages.getString("GeneralMessages.bankSubCountry"), false);
		}
	}

	/**
	 * Preview column n shows the n-th field of the active set. With startIndex 3 and no saved
	 * settings, column 3 (street) reads data element 6. Columns outside 0 to 9 give null.
	 */
	@Override
	protected String getPreviewColumnText(String[] data, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return getElement(data, isBankAddress ? bankAddressIndex : addressIndex);
		case 1:
			return getElement(data, isBankAddress ? bankDepartementIndex : departementIndex);
		case 2:
			return getElement(data, isBankAddress ? bankSubDepartementIndex : subDepartementIndex);
		case 3:
			return getElement(data, isBankAddress ? bankStreetIndex : streetIndex);
		case 4:
			return getElement(data, isBankAddress ? bankBuildingNumberIndex : buildingNumberIndex);
		case 5:
			return getElement(data, isBankAddress ? bankBuildingNameIndex : buildingNameIndex);
		case 6:
			return getElement(data, isBankAddress ? bankFloorIndex : floorIndex);
		case 7:
			return getElement(data, isBankAddress ? bankTownIndex : townIndex);
		case 8:
			return getElement(data, isBankAddress ? bankPostCodeIndex : postCodeIndex);
		case 9:
			return getElement(data, isBankAddress ? bankSubCountryIndex : subCountryIndex);
		default:
			return null;
		}
	}

	@Override
	protected int documentChanges(Combo combo, String settingName) {
		// SWT returns -1 when nothing is selected, and that value is stored and returned as is.
		int selection = combo.getSelectionIndex();
		if (changesMap != null) {
			changesMap.put(settingName, selection);
		}
		// The preview is refreshed so it rereads cells through the updated index.
		preview.refresh();
		return selection;
	}

	@Override
	public boolean doImport(int selectedRow, String[] data, Tenant tenant) {

		return true;
	}

	/**
	 * saves all changes done with the column combos
	 */
	public void saveChanges() {
		// Nothing is written when there are no dialog settings. Otherwise each recorded selection
		// is stored under its setting name, with the Integer unboxed for put(String, int).
		if (dialogSettings != null) {
			for (var entry : changesMap.entrySet()) {
				String key = entry.getKey();
				Integer value = entry.getValue();
				dialogSettings.put(key, value);

			}

		}

	}

}
