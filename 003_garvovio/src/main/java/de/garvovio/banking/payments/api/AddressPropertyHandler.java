/*
 * Copies an AddressData to and from a flat Properties map under one of two key sets, one for the
 * party's own address and one with bank-prefixed keys for the bank's address. The free-form
 * address lines are stored as a single value joined with |, and split apart again on read. Writing
 * stores only values that are not blank and removes the key otherwise, so a null AddressData
 * clears every key of its set. The bank key set has no country-of-residence entry, so that field
 * is neither stored nor restored for bank addresses.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Handler that helps loading and saving {@link AddressData} from/to the payment properties.
 *
 */
public class AddressPropertyHandler {
	
	/**
	 * Also serves as a StringTokenizer delimiter set, where each character counts as its own
	 * delimiter; an address line that itself contains | comes back as two lines when read.
	 */
	private static final String ADDRESS_LINE_SEPARATOR = "|";

	/**
	 * Each field is read from its own key; a missing key gives null for that field, and a missing
	 * address-lines key leaves the list as the new AddressData created it.
	 */
	public static AddressData getAddressData(Properties properties) {
		AddressData result = new AddressData();
		
		setAddressLines(result, properties.getProperty(PropertiesKeys.ADDRESS_LINES.getKey()));
		result.setCountry(properties.getProperty(PropertiesKeys.COUNTRY.getKey()));
		result.setCountryOfResidence(properties.getProperty(PropertiesKeys.COUNTRY_OF_RESIDENCE.getKey()));
		result.setDepartment(properties.getProperty(PropertiesKeys.DEPARTMENT.getKey()));
		result.setSubDepartment(properties.getProperty(PropertiesKeys.SUB_DEPARTMENT.getKey()));
		result.setStreetName(properties.getProperty(PropertiesKeys.STREET_NAME.getKey()));
		result.setBuildingNumber(properties.getProperty(PropertiesKeys.BUILDING_NUMBER.getKey()));
		result.setBuildingName(properties.getProperty(PropertiesKeys.BUILDING_NAME.getKey()));
		result.setFloor(properties.getProperty(PropertiesKeys.FLOOR.getKey()));
		result.setPostBox(properties.getProperty(PropertiesKeys.POST_BOX.getKey()));
		result.setRoom(properties.getProperty(PropertiesKeys.ROOM.getKey()));
		result.setPostCode(properties.getProperty(PropertiesKeys.POST_CODE.getKey()));
		result.setTownName(properties.getProperty(PropertiesKeys.TOWN_NAME.getKey()));
		result.setTownLocationName(properties.getProperty(PropertiesKeys.TOWN_LOCATION_NAME.getKey()));
		result.setDistrictName(properties.getProperty(PropertiesKeys.DISTRICT_NAME.getKey()));
		result.setCountrySubDivision(properties.getProperty(PropertiesKeys.COUNTRY_SUB_DIVISION.getKey()));
		
		return result;
	}

	/**
	 * Mirrors getAddressData with the bank-prefixed keys; country of residence is never set, since
	 * no bank key exists for it.
	 */
	public static AddressData getBankAddressData(Properties properties) {
		AddressData result = new AddressData();
		
		setAddressLines(result, properties.getProperty(PropertiesKeys.BANK_ADDRESS_LINES.getKey()));
		result.setCountry(properties.getProperty(PropertiesKeys.BANK_COUNTRY.getKey()));
		result.setDepartment(properties.getProperty(PropertiesKeys.BANK_DEPARTMENT.getKey()));
		result.setSubDepartment(properties.getProperty(PropertiesKeys.BANK_SUB_DEPARTMENT.getKey()));
		result.setStreetName(properties.getProperty(PropertiesKeys.BANK_STREET_NAME.getKey()));
		result.setBuildingNumber(properties.getProperty(PropertiesKeys.BANK_BUILDING_NUMBER.getKey()));
		result.setBuildingName(properties.getProperty(PropertiesKeys.BANK_BUILDING_NAME.getKey()));
		result.setFloor(properties.getProperty(PropertiesKeys.BANK_FLOOR.getKey()));
		result.setPostBox(properties.getProperty(PropertiesKeys.BANK_POST_BOX.getKey()));
		result.setRoom(properties.getProperty(PropertiesKeys.BANK_ROOM.getKey()));
		result.setPostCode(properties.getProperty(PropertiesKeys.BANK_POST_CODE.getKey()));
		result.setTownName(properties.getProperty(PropertiesKeys.BANK_TOWN_NAME.getKey()));
		result.setTownLocationName(properties.getProperty(PropertiesKeys.BANK_TOWN_LOCATION_NAME.getKey()));
		result.setDistrictName(properties.getProperty(PropertiesKeys.BANK_DISTRICT_NAME.getKey()));
		result.setCountrySubDivision(properties.getProperty(PropertiesKeys.BANK_COUNTRY_SUB_DIVISION.getKey()));
		
		return result;
	}
	
	/**
	 * Tokens are appended to the existing list rather than replacing it. StringTokenizer skips
	 * empty tokens, so a stored value a||b yields two lines, a and b, and a value made only of |
	 * yields none.
	 */
	private static void setAddressLines(AddressData data, String addressLines) {
		if (addressLines != null) {
			StringTokenizer st = new StringTokenizer(addressLines, ADDRESS_LINE_SEPARATOR);
			while (st.hasMoreTokens()) {
				data.getAddressLines().add(st.nextToken());
			}
		}
	}
	
	/**
	 * Each field goes through setProperty, so a blank field removes its key instead of storing an
	 * empty string, and a later read returns null for it.
	 */
	public static void setAddressData(AddressData data, Properties properties) {
		if (data != null) {
			// If the joined result is null or blank, the address-lines key is removed.
			String addressLine = StringUtils.getStringFromStringList(data.getAddressLines(), ADDRESS_LINE_SEPARATOR);
			setProperty(properties, PropertiesKeys.ADDRESS_LINES, addressLine);
			setProperty(properties, PropertiesKeys.COUNTRY, data.getCountry());
			setProperty(properties, PropertiesKeys.COUNTRY_OF_RESIDENCE, data.getCountryOfResidence());
			setProperty(properties, PropertiesKeys.DEPARTMENT, data.getDepartment());
			setProperty(properties, PropertiesKeys.SUB_DEPARTMENT, data.getSubDepartment());
			setProperty(properties, PropertiesKeys.STREET_NAME, data.getStreetName());
			setProperty(properties, PropertiesKeys.BUILDING_NUMBER, data.getBuildingNumber());
			setProperty(properties, PropertiesKeys.BUILDING_NAME, data.getBuildingName());
			setProperty(properties, PropertiesKeys.FLOOR, data.getFloor());
			setProperty(properties, PropertiesKeys.POST_BOX, data.getPostBox());
			setProperty(properties, PropertiesKeys.ROOM, data.getRoom());
			setProperty(properties, PropertiesKeys.POST_CODE, data.getPostCode());
			setProperty(properties, PropertiesKeys.TOWN_NAME, data.getTownName());
			setProperty(properties, PropertiesKeys.TOWN_LOCATION_NAME, data.getTownLocationName());
			setProperty(properties, PropertiesKeys.DISTRICT_NAME, data.getDistrictName());
			setProperty(properties, PropertiesKeys.COUNTRY_SUB_DIVISION, data.getCountrySubDivision());
		} else {
			setProperty(properties, PropertiesKeys.ADDRESS_LINES, null);
			setProperty(properties, PropertiesKeys.COUNTRY, null);
			setProperty(properties, PropertiesKeys.COUNTRY_OF_RESIDENCE, null);
			setProperty(properties, PropertiesKeys.DEPARTMENT, null);
			setProperty(properties, PropertiesKeys.SUB_DEPARTMENT, null);
			setProperty(properties, PropertiesKeys.STREET_NAME, null);
			setProperty(properties, PropertiesKeys.BUILDING_NUMBER, null);
			setProperty(properties, PropertiesKeys.BUILDING_NAME, null);
			setProperty(properties, PropertiesKeys.FLOOR, null);
			setProperty(properties, PropertiesKeys.POST_BOX, null);
			setProperty(properties, PropertiesKeys.ROOM, null);
			setProperty(properties, PropertiesKeys.POST_CODE, null);
			setProperty(properties, PropertiesKeys.TOWN_NAME, null);
			setProperty(properties, PropertiesKeys.TOWN_LOCATION_NAME, null);
			setProperty(properties, PropertiesKeys.DISTRICT_NAME, null);
			setProperty(properties, PropertiesKeys.COUNTRY_SUB_DIVISION, null);
		}
	}

	/**
	 * Follows the same pattern as setAddressData on the bank-prefixed keys; the country of
	 * residence in data is dropped, and a null data clears only the bank keys.
	 */
	public static void setBankAddressData(AddressData data, Properties properties) {
		if (data != null) {
			String addressLine = StringUtils.getStringFromStringList(data.getAddressLines(), ADDRESS_LINE_SEPARATOR);
			setProperty(properties, PropertiesKeys.BANK_ADDRESS_LINES, addressLine);
			setProperty(properties, PropertiesKeys.BANK_COUNTRY, data.getCountry());
			setProperty(properties, PropertiesKeys.BANK_DEPARTMENT, data.getDepartment());
			setProperty(properties, PropertiesKeys.BANK_SUB_DEPARTMENT, data.getSubDepartment());
			setProperty(properties, PropertiesKeys.BANK_STREET_NAME, data.getStreetName());
			setProperty(properties, PropertiesKeys.BANK_BUILDING_NUMBER, data.getBuildingNumber());
			setProperty(properties, PropertiesKeys.BANK_BUILDING_NAME, data.getBuildingName());
			setProperty(properties, PropertiesKeys.BANK_FLOOR, data.getFloor());
			setProperty(properties, PropertiesKeys.BANK_POST_BOX, data.getPostBox());
			setProperty(properties, PropertiesKeys.BANK_ROOM, data.getRoom());
			setProperty(properties, PropertiesKeys.BANK_POST_CODE, data.getPostCode());
			setProperty(properties, PropertiesKeys.BANK_TOWN_NAME, data.getTownName());
			setProperty(properties, PropertiesKeys.BANK_TOWN_LOCATION_NAME, data.getTownLocationName());
			setProperty(properties, PropertiesKeys.BANK_DISTRICT_NAME, data.getDistrictName());
			setProperty(properties, PropertiesKeys.BANK_COUNTRY_SUB_DIVISION, data.getCountrySubDivision());
		} else {
			setProperty(properties, PropertiesKeys.BANK_ADDRESS_LINES, null);
			setProperty(properties, PropertiesKeys.BANK_COUNTRY, null);
			setProperty(properties, PropertiesKeys.BANK_DEPARTMENT, null);
			setProperty(properties, PropertiesKeys.BANK_SUB_DEPARTMENT, null);
			setProperty(properties, PropertiesKeys.BANK_STREET_NAME, null);
			setProperty(properties, PropertiesKeys.BANK_BUILDING_NUMBER, null);
			setProperty(properties, PropertiesKeys.BANK_BUILDING_NAME, null);
			setProperty(properties, PropertiesKeys.BANK_FLOOR, null);
			setProperty(properties, PropertiesKeys.BANK_POST_BOX, null);
			setProperty(properties, PropertiesKeys.BANK_ROOM, null);
			setProperty(properties, PropertiesKeys.BANK_POST_CODE, null);
			setProperty(properties, PropertiesKeys.BANK_TOWN_NAME, null);
			setProperty(properties, PropertiesKeys.BANK_TOWN_LOCATION_NAME, null);
			setProperty(properties, PropertiesKeys.BANK_DISTRICT_NAME, null);
			setProperty(properties, PropertiesKeys.BANK_COUNTRY_SUB_DIVISION, null);
		}
	}

	private static void setProperty(Properties properties, PropertiesKeys key, String value) {
		// Whitespace-only counts as empty: "  " removes the key, while " Berlin " is stored
		// untrimmed, spaces included. Removing an absent key changes nothing.
		if (value != null && value.trim().length() != 0) {
			properties.setProperty(key.getKey(), value);
		} else {
			properties.remove(key.getKey());
		}
	}

	/**
	 * Each constant maps a field to its property name; these strings are the names under which
	 * addresses sit in stored properties, so renaming one leaves values stored under the old name
	 * unread.
	 */
	private enum PropertiesKeys {
		ADDRESS_LINES ("addrLines"),
		COUNTRY ("country"),
		COUNTRY_OF_RESIDENCE ("countryOfResidence"),
		DEPARTMENT ("department"),
		SUB_DEPARTMENT ("subDepartment"),
		STREET_NAME ("streetName"),
		BUILDING_NUMBER ("buildingNumber"),
		BUILDING_NAME ("buildingName"),
		FLOOR ("floor"),
		POST_BOX ("postBox"),
		ROOM ("room"),
		POST_CODE ("postCode"),
		TOWN_NAME ("townName"),
		TOWN_LOCATION_NAME ("townLocationName"),
		DISTRICT_NAME ("districtName"),
		COUNTRY_SUB_DIVISION ("countrySubDivision"),
		
		/**
		 * The bank keys cover every field of the first group except country of residence.
		 */
		BANK_ADDRESS_LINES ("bankAddrLines"),
		BANK_COUNTRY ("bankCountry"),
		BANK_DEPARTMENT ("bankDepartment"),
		BANK_SUB_DEPARTMENT ("bankSubDepartment"),
		BANK_STREET_NAME ("bankStreetName"),
		BANK_BUILDING_NUMBER ("bankBuildingNumber"),
		BANK_BUILDING_NAME ("bankBuildingName"),
		BANK_FLOOR ("bankFloor"),
		BANK_POST_BOX ("bankPostBox"),
		BANK_ROOM ("bankRoom"),
		BANK_POST_CODE ("bankPostCode"),
		BANK_TOWN_NAME ("bankTownName"),
		BANK_TOWN_LOCATION_NAME ("bankTownLocationName"),
		BANK_DISTRICT_NAME ("bankDistrictName"),
		BANK_COUNTRY_SUB_DIVISION ("bankCountrySubDivision"),
		;
		
		private final String key;
		
		private PropertiesKeys(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
	
}
