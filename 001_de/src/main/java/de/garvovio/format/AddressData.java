package de.garvovio.format;

import de.garvovio.util.PaymentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The postal address of a party in a payment: the structured elements of an ISO 20022 postal
 * address, the country and up to seven unstructured address lines.
 */
public class AddressData {

	/** The keys of the structured elements, in the order of getStructuredElements. */
	private static final String[] STRUCTURED_ELEMENT_NAMES = { "AddressData.department", "AddressData.subDepartment",
			"AddressData.streetName", "AddressData.buildingNumber", "AddressData.buildingName", "AddressData.floor",
			"AddressData.postBox", "AddressData.room", "AddressData.postCode", "AddressData.townName",
			"AddressData.townLocationName", "AddressData.districtName", "AddressData.countrySubDivision" };

	/** Lengths of the text elements of an ISO 20022 postal address. */
	private static final int MAX_LENGTH_LONG = 70;
	private static final int MAX_LENGTH_MIDDLE = 35;
	private static final int MAX_LENGTH_SHORT = 16;

	/** A street line ending in a house number, e.g. "Hauptstr. 12a". */
	private static final Pattern STREET_AND_NUMBER = Pattern.compile("(.*\\S)\\s+(\\d[\\w/-]*)");

	/** A town line starting with a post code, e.g. "10115 Berlin" or "D-10115 Berlin". */
	private static final Pattern POSTCODE_AND_TOWN = Pattern.compile("((?:[A-Z]{1,2}-)?\\d[\\w-]*)\\s+(.*\\S)");

	private String department;
	private String subDepartment;
	private String streetName;
	private String buildingNumber;
	private String buildingName;
	private String floor;
	private String postBox;
	private String room;
	private String postCode;
	private String townName;
	private String townLocationName;
	private String districtName;
	private String countrySubDivision;
	private String country;
	private final List<String> addressLines = new ArrayList<String>();

	private String countryOfResidence;

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSubDepartment() {
		return subDepartment;
	}

	public void setSubDepartment(String subDepartment) {
		this.subDepartment = subDepartment;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getBuildingNumber() {
		return buildingNumber;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getPostBox() {
		return postBox;
	}

	public void setPostBox(String postBox) {
		this.postBox = postBox;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getTownLocationName() {
		return townLocationName;
	}

	public void setTownLocationName(String townLocationName) {
		this.townLocationName = townLocationName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getCountrySubDivision() {
		return countrySubDivision;
	}

	public void setCountrySubDivision(String countrySubDivision) {
		this.countrySubDivision = countrySubDivision;
	}

	/**
	 * The country of residence of the party the address belongs to (ISO 3166 code), kept beside
	 * the address
	 */
	public String getCountryOfResidence() {
		return countryOfResidence;
	}

	public void setCountryOfResidence(String countryOfResidence) {
		this.countryOfResidence = countryOfResidence;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * The live list of unstructured address lines.
	 */
	public List<String> getAddressLines() {
		return addressLines;
	}

	/**
	 * The values of the structured elements, in the order of getStructuredElementNames.
	 */
	public String[] getStructuredElements() {
		return new String[] { department, subDepartment, streetName, buildingNumber, buildingName, floor, postBox, room,
				postCode, townName, townLocationName, districtName, countrySubDivision };
	}

	/**
	 * The description keys of the structured elements, in the order of getStructuredElements.
	 */
	public static String[] getStructuredElementNames() {
		return STRUCTURED_ELEMENT_NAMES.clone();
	}

	/**
	 * The address as text, one line per part and without the country: the structured elements
	 * (street and building number, post code and town on one line each) followed by the address
	 * lines; empty when the address holds no text.
	 */
	public String getInformation(Locale locale) {
		List<String> lines = new ArrayList<String>();
		addLine(lines, department);
		addLine(lines, subDepartment);
		addLine(lines, join(streetName, buildingNumber));
		addLine(lines, buildingName);
		addLabelled(lines, "AddressData.floor", floor, locale);
		addLabelled(lines, "AddressData.room", room, locale);
		addLabelled(lines, "AddressData.postBox", postBox, locale);
		addLine(lines, join(postCode, townName));
		addLine(lines, townLocationName);
		addLine(lines, districtName);
		addLine(lines, countrySubDivision);
		for (String line : addressLines) {
			addLine(lines, line);
		}
		return String.join("\n", lines);
	}

	private static void addLine(List<String> lines, String line) {
		if (line != null && !line.trim().isEmpty()) {
			lines.add(line.trim());
		}
	}

	private static void addLabelled(List<String> lines, String key, String value, Locale locale) {
		if (value != null && !value.trim().isEmpty()) {
			lines.add(getDescription(key, locale) + " " + value.trim());
		}
	}

	public boolean hasTown() {
		return !isEmpty(townName);
	}

	/**
	 * True when no element, no country and no address line holds text.
	 */
	public boolean isEmpty() {
		for (String element : getStructuredElements()) {
			if (!isEmpty(element)) {
				return false;
			}
		}
		if (!isEmpty(country)) {
			return false;
		}
		for (String line : addressLines) {
			if (!isEmpty(line)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares all elements, the country and the address lines. A null address equals an empty
	 * one, and a missing element equals an empty one.
	 */
	public static boolean areEqual(AddressData a, AddressData b) {
		if (a == null || b == null) {
			return (a == null || a.isEmpty()) && (b == null || b.isEmpty());
		}
		String[] elementsA = a.getStructuredElements();
		String[] elementsB = b.getStructuredElements();
		for (int i = 0; i < elementsA.length; i++) {
			if (!normalize(elementsA[i]).equals(normalize(elementsB[i]))) {
				return false;
			}
		}
		if (!normalize(a.country).equals(normalize(b.country))) {
			return false;
		}
		List<String> linesA = nonEmptyLines(a.addressLines);
		List<String> linesB = nonEmptyLines(b.addressLines);
		return linesA.equals(linesB);
	}

	/**
	 * The text of a description key (one of getStructuredElementNames, "AddressData.country" or
	 * "AddressData.addressLines"); the key itself when the bundle lacks it.
	 */
	public static String getDescription(String key, Locale locale) {
		return getDescription(key, false, locale);
	}

	/**
	 * As getDescription(key, locale); with shortForm the text of key + ".short" is taken when the
	 * bundle has one.
	 */
	public static String getDescription(String key, boolean shortForm, Locale locale) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(AddressData.class.getName(), locale);
			if (shortForm && bundle.containsKey(key + ".short")) {
				return bundle.getString(key + ".short");
			}
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Derives a structured address from a street line ("Hauptstr. 12") and a town line ("10115
	 * Berlin"): street name and building number, post code and town name. Returns null when
	 * neither line holds text.
	 */
	public static AddressData getStructuredAddress(String street, String town, String country) {
		street = trim(street);
		town = trim(town);
		if (street == null && town == null) {
			return null;
		}
		AddressData address = new AddressData();
		if (street != null) {
			Matcher m = STREET_AND_NUMBER.matcher(street);
			if (m.matches()) {
				address.setStreetName(m.group(1));
				address.setBuildingNumber(m.group(2));
			} else {
				address.setStreetName(street);
			}
		}
		if (town != null) {
			Matcher m = POSTCODE_AND_TOWN.matcher(town);
			if (m.matches()) {
				address.setPostCode(m.group(1));
				address.setTownName(m.group(2));
			} else {
				address.setTownName(town);
			}
		}
		address.setCountry(trim(country));
		return address;
	}

	/**
	 * The address in the form the German SEPA formats take: the country and at most two address
	 * lines, street and building number in the first and post code and town in the second. An
	 * address without structured street or town keeps its own first two lines.
	 */
	public static AddressData convertToDKSepaAddress(AddressData address) {
		if (address == null) {
			return null;
		}
		AddressData result = new AddressData();
		result.setCountry(address.getCountry());
		String line1 = join(address.getStreetName(), address.getBuildingNumber());
		String line2 = join(address.getPostCode(), address.getTownName());
		if (line1 == null && line2 == null) {
			for (String line : nonEmptyLines(address.getAddressLines())) {
				if (result.getAddressLines().size() < 2) {
					result.getAddressLines().add(line);
				}
			}
			return result;
		}
		if (line1 != null) {
			result.getAddressLines().add(cut(line1, MAX_LENGTH_LONG));
		}
		if (line2 != null) {
			result.getAddressLines().add(cut(line2, MAX_LENGTH_LONG));
		}
		return result;
	}

	/**
	 * A copy of the address whose texts are converted to the character set of SEPA transfers
	 * abroad and cut to the lengths of their elements; null stays null.
	 */
	public static AddressData replaceSEPAForeignChars(AddressData address) {
		if (address == null) {
			return null;
		}
		AddressData result = new AddressData();
		result.setDepartment(foreign(address.getDepartment(), MAX_LENGTH_LONG));
		result.setSubDepartment(foreign(address.getSubDepartment(), MAX_LENGTH_LONG));
		result.setStreetName(foreign(address.getStreetName(), MAX_LENGTH_LONG));
		result.setBuildingNumber(foreign(address.getBuildingNumber(), MAX_LENGTH_SHORT));
		result.setBuildingName(foreign(address.getBuildingName(), MAX_LENGTH_MIDDLE));
		result.setFloor(foreign(address.getFloor(), MAX_LENGTH_LONG));
		result.setPostBox(foreign(address.getPostBox(), MAX_LENGTH_SHORT));
		result.setRoom(foreign(address.getRoom(), MAX_LENGTH_LONG));
		result.setPostCode(foreign(address.getPostCode(), MAX_LENGTH_SHORT));
		result.setTownName(foreign(address.getTownName(), MAX_LENGTH_MIDDLE));
		result.setTownLocationName(foreign(address.getTownLocationName(), MAX_LENGTH_MIDDLE));
		result.setDistrictName(foreign(address.getDistrictName(), MAX_LENGTH_MIDDLE));
		result.setCountrySubDivision(foreign(address.getCountrySubDivision(), MAX_LENGTH_MIDDLE));
		result.setCountry(address.getCountry());
		for (String line : address.getAddressLines()) {
			result.getAddressLines().add(foreign(line, MAX_LENGTH_LONG));
		}
		return result;
	}

	private static String foreign(String text, int maxLength) {
		return text == null ? null : PaymentUtils.getSEPAForeignStringForGUI(text, maxLength);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String trim(String s) {
		return isEmpty(s) ? null : s.trim();
	}

	private static String normalize(String s) {
		return isEmpty(s) ? "" : s.trim();
	}

	private static List<String> nonEmptyLines(List<String> lines) {
		List<String> result = new ArrayList<String>();
		for (String line : lines) {
			if (!isEmpty(line)) {
				result.add(line.trim());
			}
		}
		return result;
	}

	private static String join(String a, String b) {
		a = trim(a);
		b = trim(b);
		if (a == null) {
			return b;
		}
		return b == null ? a : a + " " + b;
	}

	private static String cut(String s, int maxLength) {
		return s.length() > maxLength ? s.substring(0, maxLength) : s;
	}
}
