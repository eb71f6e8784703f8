package de.garvovio.format.sepa;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The national purpose codes of regulatory reporting per country, with their localized
 * descriptions, from the bundle de.garvovio.format.sepa.NationalPurposeCode: the key of a country
 * code lists its codes separated by commas, the key "country.code" holds a code's description.
 */
public class NationalPurposeCode {

	private static final String BUNDLE_NAME = "de.garvovio.format.sepa.NationalPurposeCode";

	private NationalPurposeCode() {
	}

	/**
	 * The codes of the country as "code - description" (the code alone where it has no
	 * description), or null when the bundle lists no codes for the country.
	 */
	public static String[] getNationalPurposeCodesWithDescription(String countryCode, Locale locale) {
		ResourceBundle bundle;
		String codes;
		try {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
			codes = bundle.getString(countryCode);
		} catch (MissingResourceException e) {
			return null;
		}
		String[] result = codes.split(",");
		for (int pos = 0; pos < result.length; pos++) {
			String code = result[pos].trim();
			result[pos] = code;
			if (bundle.containsKey(countryCode + "." + code)) {
				result[pos] = code + " - " + bundle.getString(countryCode + "." + code).trim();
			}
		}
		return result;
	}
}
